// Stand-in for the AppLovin MAX SDK's MaxAdExpirationListener.
package com.applovin.mediation;

public interface MaxAdExpirationListener
{
    void onExpiredAdReloaded(MaxAd expiredAd, MaxAd reloadedAd);
}
