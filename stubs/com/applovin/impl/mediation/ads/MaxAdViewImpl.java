// Stand-in for the AppLovin SDK's internal MaxAdViewImpl.
package com.applovin.impl.mediation.ads;

public class MaxAdViewImpl
{
    public static void l(MaxAdViewImpl adView, a.a_2 state, com.applovin.impl.i loadState)
    {
    }
}
