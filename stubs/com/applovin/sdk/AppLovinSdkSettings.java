// Stand-in for the AppLovin SDK's AppLovinSdkSettings: keeps the settings it is given.
package com.applovin.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores each setting and offers no way to read any of them back.
 */
public class AppLovinSdkSettings
{
    private final Map<String, String> m_extraParameters = new HashMap<>();
    private boolean m_verboseLogging;
    private String m_userIdentifier;
    private boolean m_muted;

    public void setVerboseLogging(boolean verboseLogging)
    {
        m_verboseLogging = verboseLogging;
    }

    public void setUserIdentifier(String userIdentifier)
    {
        m_userIdentifier = userIdentifier;
    }

    public synchronized void setExtraParameter(String key, String value)
    {
        m_extraParameters.put(key, value);
    }

    public void setMuted(boolean muted)
    {
        m_muted = muted;
    }
}
