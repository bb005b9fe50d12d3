// Stand-in for the AppLovin SDK's AppLovinPrivacySettings: keeps the consent it is given.
package com.applovin.sdk;

public class AppLovinPrivacySettings
{
    private static volatile boolean s_hasUserConsent;

    public static void setHasUserConsent(boolean hasUserConsent)
    {
        s_hasUserConsent = hasUserConsent;
    }
}
