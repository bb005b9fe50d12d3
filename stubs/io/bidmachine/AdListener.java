// Stand-in for the BidMachine SDK's AdListener.
package io.bidmachine;

import unnamed.AdError;

public interface AdListener
{
    void onAdClicked(IAd ad);

    void onAdExpired(IAd ad);

    void onAdImpression(IAd ad);

    void onAdLoadFailed(IAd ad, AdError error);

    void onAdLoaded(IAd ad);

    void onAdShowFailed(IAd ad, AdError error);
}
