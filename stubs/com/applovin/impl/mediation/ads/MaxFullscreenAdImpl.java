// Stand-in for the AppLovin SDK's internal MaxFullscreenAdImpl and its listener wrapper b.
package com.applovin.impl.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public class MaxFullscreenAdImpl
{
    public static class b
    {
        public static void a(b listener, com.applovin.impl.e3 state)
        {
        }

        public static void d(b listener, com.applovin.impl.e3 state, MaxAd ad)
        {
        }

        public static void b(b listener, String adUnitId, MaxError error)
        {
        }
    }
}
