// Stand-in for what the AppLovin MAX SDK's full-screen ads share: a load that always fills, a show that plays the ad once.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdExpirationListener;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;

import java.util.UUID;

abstract class MaxFullscreenAd
{
    private final String m_adUnitId;
    private final Handler m_mainHandler = new Handler(Looper.getMainLooper());
    volatile MaxAdListener m_listener;
    private volatile MaxAdRevenueListener m_revenueListener;
    private volatile MaxAdRequestListener m_requestListener;
    private volatile MaxAdExpirationListener m_expirationListener;
    private volatile MaxAdReviewListener m_adReviewListener;
    private volatile MaxAd m_readyAd;
    private volatile boolean m_loading;

    MaxFullscreenAd(String adUnitId)
    {
        m_adUnitId = adUnitId;
    }

    public void setRevenueListener(MaxAdRevenueListener listener)
    {
        m_revenueListener = listener;
    }

    public void setRequestListener(MaxAdRequestListener listener)
    {
        m_requestListener = listener;
    }

    public void setExpirationListener(MaxAdExpirationListener listener)
    {
        m_expirationListener = listener;
    }

    public void setAdReviewListener(MaxAdReviewListener listener)
    {
        m_adReviewListener = listener;
    }

    public boolean isReady()
    {
        return m_readyAd != null;
    }

    public boolean isLoading()
    {
        return m_loading;
    }

    // Nothing in the project reaches this; the stand-in does nothing with it.
    public void setExtraParameter(String key, String value)
    {
    }

    // One request at a time; it always fills and reports the ad loaded on the main looper.
    public void loadAd()
    {
        if (m_loading)
        {
            return;
        }
        m_loading = true;
        MaxAdRequestListener requestListener = m_requestListener;
        if (requestListener != null)
        {
            requestListener.onAdRequestStarted(m_adUnitId);
        }
        m_mainHandler.post(() ->
        {
            m_readyAd = new MaxAd(m_adUnitId, "AppLovin", UUID.randomUUID().toString(), 0.0);
            m_loading = false;
            MaxAdListener listener = m_listener;
            if (listener != null)
            {
                listener.onAdLoaded(m_readyAd);
            }
        });
    }

    // A ready ad is shown once: displayed, its revenue paid, then hidden. Without one the display
    // fails.
    public void showAd(String placement, String customData, Activity activity)
    {
        MaxAd ad = m_readyAd;
        m_readyAd = null;
        m_mainHandler.post(() ->
        {
            MaxAdListener listener = m_listener;
            if (listener == null)
            {
                return;
            }
            if (ad == null)
            {
                listener.onAdDisplayFailed(new MaxAd("AppLovin", null, 0.0), new MaxError(-1, "No ad is ready to show."));
                return;
            }
            listener.onAdDisplayed(ad);
            MaxAdRevenueListener revenueListener = m_revenueListener;
            if (revenueListener != null)
            {
                revenueListener.onAdRevenuePaid(ad);
            }
            onAdWatched(listener, ad);
            listener.onAdHidden(ad);
        });
    }

    // What happens between the revenue and the hide once the ad has played; nothing by default.
    void onAdWatched(MaxAdListener listener, MaxAd ad)
    {
    }
}
