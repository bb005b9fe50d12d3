// Stand-in for the Adjust SDK's AdjustConfig: keeps the settings and listeners that Adjust.initSdk takes.
package com.adjust.sdk;

import android.content.Context;

import java.util.List;

public class AdjustConfig
{
    public final Context context;
    public final String appToken;
    public final String environment;
    public List<String> urlStrategyDomains;
    public boolean useSubdomains;
    public boolean isDataResidency;
    public boolean firstSessionDelayEnabled;
    public boolean coppaComplianceEnabled;
    public String externalDeviceId;
    public OnAttributionChangedListener onAttributionChangedListener;
    public OnEventTrackingSucceededListener onEventTrackingSucceededListener;
    public OnEventTrackingFailedListener onEventTrackingFailedListener;
    public OnSessionTrackingSucceededListener onSessionTrackingSucceededListener;
    public OnSessionTrackingFailedListener onSessionTrackingFailedListener;
    public OnDeferredDeeplinkResponseListener onDeferredDeeplinkResponseListener;

    /**
     * The token and environment are kept without any check, whereas the real AdjustConfig
     * validates them and the real SDK does not start with an invalid config.
     */
    public AdjustConfig(Context context, String appToken, String environment)
    {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setUrlStrategy(List<String> domains, boolean useSubdomains, boolean isDataResidency)
    {
        this.urlStrategyDomains = domains;
        this.useSubdomains = useSubdomains;
        this.isDataResidency = isDataResidency;
    }

    public void enableFirstSessionDelay()
    {
        firstSessionDelayEnabled = true;
    }

    public void enableCoppaCompliance()
    {
        coppaComplianceEnabled = true;
    }

    public void setExternalDeviceId(String externalDeviceId)
    {
        this.externalDeviceId = externalDeviceId;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener)
    {
        onAttributionChangedListener = listener;
    }

    public void setOnEventTrackingSucceededListener(OnEventTrackingSucceededListener listener)
    {
        onEventTrackingSucceededListener = listener;
    }

    public void setOnEventTrackingFailedListener(OnEventTrackingFailedListener listener)
    {
        onEventTrackingFailedListener = listener;
    }

    public void setOnSessionTrackingSucceededListener(OnSessionTrackingSucceededListener listener)
    {
        onSessionTrackingSucceededListener = listener;
    }

    public void setOnSessionTrackingFailedListener(OnSessionTrackingFailedListener listener)
    {
        onSessionTrackingFailedListener = listener;
    }

    public void setOnDeferredDeeplinkResponseListener(OnDeferredDeeplinkResponseListener listener)
    {
        onDeferredDeeplinkResponseListener = listener;
    }
}
