// Stand-in for the AppLovin SDK's internal MediationServiceImpl and its listener wrapper b.
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxAd;

public class MediationServiceImpl
{
    public static class b
    {
        public static void a(b listener, MaxAd ad)
        {
        }
    }
}
