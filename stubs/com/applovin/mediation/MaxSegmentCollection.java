// Stand-in for the AppLovin MAX SDK's MaxSegmentCollection.
package com.applovin.mediation;

import java.util.ArrayList;
import java.util.List;

/**
 * build copies the builder's list, so a later addSegment leaves collections already built
 * unchanged.
 */
public class MaxSegmentCollection
{
    private final List<MaxSegment> m_segments;

    private MaxSegmentCollection(List<MaxSegment> segments)
    {
        m_segments = segments;
    }

    public static Builder builder()
    {
        return new Builder();
    }

    public static class Builder
    {
        private final List<MaxSegment> m_segments = new ArrayList<>();

        public Builder addSegment(MaxSegment segment)
        {
            m_segments.add(segment);
            return this;
        }

        public MaxSegmentCollection build()
        {
            return new MaxSegmentCollection(new ArrayList<>(m_segments));
        }
    }
}
