// Stand-in for the Play Install Referrer library's ReferrerDetails: the referrer the Play Store keeps for the install.
package com.android.installreferrer.api;

/**
 * Keeps the four values given to its constructor and returns each one unchanged.
 */
public class ReferrerDetails
{
    private final String m_installReferrer;
    private final long m_referrerClickTimestampSeconds;
    private final long m_installBeginTimestampSeconds;
    private final boolean m_googlePlayInstantParam;

    public ReferrerDetails(String installReferrer, long referrerClickTimestampSeconds, long installBeginTimestampSeconds, boolean googlePlayInstantParam)
    {
        m_installReferrer = installReferrer;
        m_referrerClickTimestampSeconds = referrerClickTimestampSeconds;
        m_installBeginTimestampSeconds = installBeginTimestampSeconds;
        m_googlePlayInstantParam = googlePlayInstantParam;
    }

    public String getInstallReferrer()
    {
        return m_installReferrer;
    }

    public long getReferrerClickTimestampSeconds()
    {
        return m_referrerClickTimestampSeconds;
    }

    public long getInstallBeginTimestampSeconds()
    {
        return m_installBeginTimestampSeconds;
    }

    public boolean getGooglePlayInstantParam()
    {
        return m_googlePlayInstantParam;
    }
}
