// Stand-in for the AppLovin MAX SDK's MaxSegment: one targeting segment key with its values.
package com.applovin.mediation;

import java.util.List;

public class MaxSegment
{
    private final int m_key;
    private final List<Integer> m_values;

    public MaxSegment(int key, List<Integer> values)
    {
        m_key = key;
        m_values = values;
    }
}
