// Stand-in for the Nefta adapter of AppLovin MAX: hands init and insights on to the Nefta SDK's NeftaManager.
package com.applovin.mediation.adapters;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.nefta.sdk.NeftaPlugin;

import unnamed.ConfigReceiver;
import unnamed.ConfigRequest;
import unnamed.FloorPriceConfig;
import unnamed.MediationListener;
import unnamed.NeftaManager;

/**
 * Forwards InitWithAppId to NeftaManager.init with a null third argument and AppLovinSdk.VERSION.
 */
public class NeftaMediationAdapter
{
    public static void InitWithAppId(Context context, String appId, NeftaPlugin.OptimizationType optimizationType, MediationListener listener)
    {
        NeftaManager.init(context, appId, null, optimizationType, listener, AppLovinSdk.VERSION);
    }

    // The stand-in sends no insights request, so the manager answers as for a failed one.
    public static void GetInsights(int insights, FloorPriceConfig previousInsight, ConfigReceiver callback)
    {
        ConfigRequest request = new ConfigRequest();
        request.target = callback;
        request.flags = insights;
        request.config = previousInsight;
        NeftaManager.instance.onConfigResponse(request, 0, null);
    }

    public static float GetRetryDelayInSeconds(FloorPriceConfig insight, String adUnitId)
    {
        return NeftaManager.instance.sessionState.delays[0];
    }

    // The external mediation reports go to Nefta's servers; the stand-in sends none.
    public static void OnExternalMediationRequest(MaxInterstitialAd ad)
    {
    }

    public static void OnExternalMediationRequest(MaxRewardedAd ad)
    {
    }

    public static void OnExternalMediationRequest(MaxInterstitialAd ad, FloorPriceConfig insight)
    {
    }

    public static void OnExternalMediationRequest(MaxRewardedAd ad, FloorPriceConfig insight)
    {
    }

    public static void OnExternalMediationRequestFailed(MaxInterstitialAd ad, MaxError error)
    {
    }

    public static void OnExternalMediationRequestFailed(MaxRewardedAd ad, MaxError error)
    {
    }

    public static void OnExternalMediationRequestLoaded(MaxInterstitialAd ad, MaxAd maxAd)
    {
    }

    public static void OnExternalMediationRequestLoaded(MaxRewardedAd ad, MaxAd maxAd)
    {
    }

    public static void OnExternalMediationClick(MaxAd ad)
    {
    }

    public static void OnExternalMediationImpression(MaxAd ad)
    {
    }
}
