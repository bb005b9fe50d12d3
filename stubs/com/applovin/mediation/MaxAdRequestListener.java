// Stand-in for the AppLovin MAX SDK's MaxAdRequestListener.
package com.applovin.mediation;

public interface MaxAdRequestListener
{
    void onAdRequestStarted(String adUnitId);
}
