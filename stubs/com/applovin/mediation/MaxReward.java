// Stand-in for the AppLovin MAX SDK's MaxReward: the reward of a watched rewarded ad.
package com.applovin.mediation;

public class MaxReward
{
    private final String m_label;
    private final int m_amount;

    public MaxReward(String label, int amount)
    {
        m_label = label;
        m_amount = amount;
    }

    public String getLabel()
    {
        return m_label;
    }

    public int getAmount()
    {
        return m_amount;
    }
}
