// Stand-in for the AppLovin MAX SDK's MaxRewardedAd, answering as a network with fill.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdExpirationListener;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MaxRewardedAd
{
    private static final Map<String, MaxRewardedAd> s_instances = new HashMap<>();

    private final String m_adUnitId;
    private final Handler m_mainHandler = new Handler(Looper.getMainLooper());
    private volatile MaxRewardedAdListener m_listener;
    private volatile MaxAdRevenueListener m_revenueListener;
    private volatile MaxAdRequestListener m_requestListener;
    private volatile MaxAdExpirationListener m_expirationListener;
    private volatile MaxAdReviewListener m_adReviewListener;
    private volatile MaxAd m_readyAd;
    private volatile boolean m_loading;

    private MaxRewardedAd(String adUnitId)
    {
        m_adUnitId = adUnitId;
    }

    // One shared instance per ad unit.
    public static synchronized MaxRewardedAd getInstance(String adUnitId)
    {
        MaxRewardedAd instance = s_instances.get(adUnitId);
        if (instance == null)
        {
            instance = new MaxRewardedAd(adUnitId);
            s_instances.put(adUnitId, instance);
        }
        return instance;
    }

    public void setListener(MaxRewardedAdListener listener)
    {
        m_listener = listener;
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

    // Nothing in the project reaches these; the stand-in does nothing with them.
    public void setExtraParameter(String key, String value)
    {
    }

    public void destroy()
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
            MaxRewardedAdListener listener = m_listener;
            if (listener != null)
            {
                listener.onAdLoaded(m_readyAd);
            }
        });
    }

    // A ready ad is watched to the end once: displayed, its revenue paid, the reward granted, then
    // hidden. Without one the display fails.
    public void showAd(String placement, String customData, Activity activity)
    {
        MaxAd ad = m_readyAd;
        m_readyAd = null;
        m_mainHandler.post(() ->
        {
            MaxRewardedAdListener listener = m_listener;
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
            listener.onUserRewarded(ad, new MaxReward("reward", 1));
            listener.onAdHidden(ad);
        });
    }
}
