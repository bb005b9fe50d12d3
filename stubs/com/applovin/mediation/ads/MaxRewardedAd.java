// Stand-in for the AppLovin MAX SDK's MaxRewardedAd, answering as a network with fill; a shown ad is
// watched to the end, so the reward is granted before the ad is hidden.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends MaxFullscreenAd
{
    private static final Map<String, MaxRewardedAd> s_instances = new HashMap<>();

    private MaxRewardedAd(String adUnitId)
    {
        super(adUnitId);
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

    public void destroy()
    {
    }

    @Override
    void onAdWatched(MaxAdListener listener, MaxAd ad)
    {
        ((MaxRewardedAdListener) listener).onUserRewarded(ad, new MaxReward("reward", 1));
    }
}
