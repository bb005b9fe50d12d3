/*
 * Copies the current Google Mobile Ads request configuration and sets its child-directed and
 * under-age-of-consent tags from two flags, keeping every other setting.
 */
package com.ixvotix.applovinmax.mediation.admob;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

public class AdmobHelper
{
    public static void setAgeTags(boolean isAgeRestrictedUser, boolean isDoNotSell)
    {
        // A true flag sets the tag to TRUE and a false flag sets it to UNSPECIFIED, never FALSE;
        // isDoNotSell drives the under-age-of-consent tag.
        MobileAds.setRequestConfiguration(
                MobileAds.getRequestConfiguration().toBuilder()
                        .setTagForChildDirectedTreatment(isAgeRestrictedUser ? RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE : RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED)
                        .setTagForUnderAgeOfConsent(isDoNotSell ? RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE : RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED)
                        .build());
    }
}
