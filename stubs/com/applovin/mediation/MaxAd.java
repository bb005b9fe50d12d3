// Stand-in for the AppLovin MAX SDK's MaxAd: one loaded ad.
package com.applovin.mediation;

/**
 * Returns the values given to its constructor; the three-argument form leaves getAdUnitId null.
 */
public class MaxAd
{
    private final String m_networkName;
    private final String m_creativeId;
    private final double m_revenue;
    private final String m_adUnitId;

    public MaxAd(String networkName, String creativeId, double revenue)
    {
        m_networkName = networkName;
        m_creativeId = creativeId;
        m_revenue = revenue;
        m_adUnitId = null;
    }

    public MaxAd(String adUnitId, String networkName, String creativeId, double revenue)
    {
        m_networkName = networkName;
        m_creativeId = creativeId;
        m_revenue = revenue;
        m_adUnitId = adUnitId;
    }

    public String getNetworkName()
    {
        return m_networkName;
    }

    public String getCreativeId()
    {
        return m_creativeId;
    }

    public double getRevenue()
    {
        return m_revenue;
    }

    public String getAdUnitId()
    {
        return m_adUnitId;
    }
}
