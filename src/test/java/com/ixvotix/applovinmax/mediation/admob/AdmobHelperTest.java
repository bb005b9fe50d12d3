/*
 * Checks that AdmobHelper.setAgeTags writes both age tags into the Google Mobile Ads request
 * configuration, read back through MobileAds.
 */
package com.ixvotix.applovinmax.mediation.admob;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdmobHelperTest {
    @Test
    public void ageTagsReachTheRequestConfiguration() {
        // The first argument drives the child-directed tag and the second the under-age-of-consent
        // tag; true maps to the TRUE constant.
        AdmobHelper.setAgeTags(true, false);
        RequestConfiguration configuration = MobileAds.getRequestConfiguration();
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE, configuration.getTagForChildDirectedTreatment());
        assertEquals(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED, configuration.getTagForUnderAgeOfConsent());

        // The second call shows that false maps to UNSPECIFIED rather than to a FALSE value, and
        // that it replaces the tag set by the first call.
        AdmobHelper.setAgeTags(false, true);
        configuration = MobileAds.getRequestConfiguration();
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED, configuration.getTagForChildDirectedTreatment());
        assertEquals(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE, configuration.getTagForUnderAgeOfConsent());
    }
}
