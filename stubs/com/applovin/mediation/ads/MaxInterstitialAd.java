// Stand-in for the AppLovin MAX SDK's MaxInterstitialAd, answering as a network with fill.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends MaxFullscreenAd
{
    public MaxInterstitialAd(String adUnitId)
    {
        super(adUnitId);
    }

    public void setListener(MaxAdListener listener)
    {
        m_listener = listener;
    }
}
