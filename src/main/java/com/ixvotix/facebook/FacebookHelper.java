/*
 * Sets Facebook's data processing options from consent: AppLovin's additional consent status
 * decides first, and the native flag from AndroidAdSettings is used only when that status is null;
 * with neither available, the options are left unchanged.
 */
package com.ixvotix.facebook;

import com.zf3.core.ServiceLocator;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.facebook.ads.AdSettings;
import com.ixvotix.core.AndroidAdSettings;

class FacebookHelper {
    static public void updatePrivacySettings() {
        Boolean isConsentGiven = AppLovinPrivacySettings.getAdditionalConsentStatus(89);

        // This lookup may yield null, in which case the fallback branch below does nothing.
        AndroidAdSettings androidAdSettings = ServiceLocator.instance().get(AndroidAdSettings.class);

        // Without consent, Facebook is told to apply "LDU" (Limited Data Use) processing
        if (isConsentGiven != null) {
            // An empty options array lifts the restriction.
            if (isConsentGiven)
                AdSettings.setDataProcessingOptions(new String[] {});
            else
                AdSettings.setDataProcessingOptions(new String[] {"LDU"}, 0,0);
        } else if (androidAdSettings != null) {
            if (androidAdSettings.nativeIsConsentGiven())
                AdSettings.setDataProcessingOptions(new String[] {});
            else
                AdSettings.setDataProcessingOptions(new String[] {"LDU"}, 0, 0);
        }
    }
}
