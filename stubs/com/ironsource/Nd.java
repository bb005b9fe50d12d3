// Stand-in for an ironSource SDK internal (rewarded ad listener).
package com.ironsource;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.rewarded.RewardedAd;

public class Nd
{
    public static void c(RewardedAd ad, Nd listener)
    {
    }

    public static void b(Nd listener, IronSourceError error)
    {
    }
}
