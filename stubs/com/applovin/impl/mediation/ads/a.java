// Stand-in for an AppLovin SDK internal listener class of the ad view.
package com.applovin.impl.mediation.ads;

public class a
{
    public static class a_2
    {
    }
}
