// Stand-in for the AppLovin SDK's AppLovinSdkInitializationConfiguration and its builder.
package com.applovin.sdk;

import com.applovin.mediation.MaxSegmentCollection;

import java.util.List;

/**
 * Copies each builder field once, at build time; the lists are shared with the caller, so changing
 * a list after build also changes the built configuration.
 */
public class AppLovinSdkInitializationConfiguration
{
    private final String m_sdkKey;
    private final String m_mediationProvider;
    private final List<String> m_adUnitIds;
    private final List<String> m_testDeviceAdvertisingIds;
    private final MaxSegmentCollection m_segmentCollection;

    private AppLovinSdkInitializationConfiguration(Builder builder)
    {
        m_sdkKey = builder.m_sdkKey;
        m_mediationProvider = builder.m_mediationProvider;
        m_adUnitIds = builder.m_adUnitIds;
        m_testDeviceAdvertisingIds = builder.m_testDeviceAdvertisingIds;
        m_segmentCollection = builder.m_segmentCollection;
    }

    public static Builder builder(String sdkKey)
    {
        return new Builder(sdkKey);
    }

    public static class Builder
    {
        private final String m_sdkKey;
        private String m_mediationProvider;
        private List<String> m_adUnitIds;
        private List<String> m_testDeviceAdvertisingIds;
        private MaxSegmentCollection m_segmentCollection;

        private Builder(String sdkKey)
        {
            m_sdkKey = sdkKey;
        }

        public Builder setMediationProvider(String mediationProvider)
        {
            m_mediationProvider = mediationProvider;
            return this;
        }

        public Builder setAdUnitIds(List<String> adUnitIds)
        {
            m_adUnitIds = adUnitIds;
            return this;
        }

        public Builder setTestDeviceAdvertisingIds(List<String> testDeviceAdvertisingIds)
        {
            m_testDeviceAdvertisingIds = testDeviceAdvertisingIds;
            return this;
        }

        public Builder setSegmentCollection(MaxSegmentCollection segmentCollection)
        {
            m_segmentCollection = segmentCollection;
            return this;
        }

        public AppLovinSdkInitializationConfiguration build()
        {
            return new AppLovinSdkInitializationConfiguration(this);
        }
    }
}
