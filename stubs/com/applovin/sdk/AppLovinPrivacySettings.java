// Stand-in for the AppLovin SDK's AppLovinPrivacySettings: keeps the consent it is given.
package com.applovin.sdk;

public class AppLovinPrivacySettings
{
    private static volatile boolean s_hasUserConsent;

    public static void setHasUserConsent(boolean hasUserConsent)
    {
        s_hasUserConsent = hasUserConsent;
    }

    // No additional consent string is set here, so every provider's status is unknown.
    public static Boolean getAdditionalConsentStatus(int providerId)
    {
        return null;
    }
}
