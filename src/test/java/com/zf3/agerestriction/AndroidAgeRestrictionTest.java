/*
 * Checks how AndroidAgeRestriction reports an age-signal request through its two native callbacks.
 * A Robolectric shadow replaces those callbacks with recorders, each adding one formatted line to
 * a shared static list. Each test fills zzo's static fields, runs performRequest, then idles the
 * main looper so callbacks posted there run before the list is compared. setUp clears the list and
 * starts AdTestHost. tearDown cleans the ServiceLocator and nulls the zzo fields so no test sees
 * another's values.
 */
package com.zf3.agerestriction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.android.gms.internal.playcore_age_signals.zzo;
import com.ixvotix.core.AdTestHost;
import com.zf3.core.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {AndroidAgeRestrictionTest.ShadowAgeRestriction.class})
public class AndroidAgeRestrictionTest
{
    @Implements(AndroidAgeRestriction.class)
    public static class ShadowAgeRestriction
    {
        /**
         * Static so the test methods can read what the shadow recorded; setUp clears it, so it
         * holds only the current test's calls.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected void nativeOnFailure(int errorCode, String error, boolean canRetry)
        {
            // Formats a failure as "failure code message canRetry", for example "failure 0 No
            // activity available. true".
            calls.add("failure " + errorCode + " " + error + " " + canRetry);
        }

        @Implementation
        protected void nativeOnSuccess(Integer age, Integer upper, boolean proceedSignal, AndroidAgeRestriction.Source signalSource)
        {
            // Concatenation prints a null age as "null" and the source enum by its toString, for
            // example SelfDeclared.
            calls.add("success " + age + "-" + upper + " " + proceedSignal + " " + signalSource);
        }
    }

    @Before
    public void setUp()
    {
        ShadowAgeRestriction.calls.clear();
        AdTestHost.start();
    }

    @After
    public void tearDown()
    {
        ServiceLocator.instance().cleanup();
        zzo.status = null;
        zzo.minAge = null;
        zzo.maxAge = null;
        zzo.source = null;
    }

    @Test
    public void ageRangeIsReported()
    {
        zzo.status = 1;
        zzo.minAge = 13;
        zzo.maxAge = 15;
        zzo.source = 1;

        new AndroidAgeRestriction().performRequest();
        // Without idling, callbacks posted to the main looper would not have run yet and the list
        // would still be empty.
        shadowOf(Looper.getMainLooper()).idle();

        // Status 1 with source 1 comes back as the range 13 to 15, proceedSignal true and source
        // SelfDeclared.
        assertEquals(List.of("success 13-15 true SelfDeclared"), ShadowAgeRestriction.calls);
    }

    @Test
    public void unknownStatusFailsWithoutRetry()
    {
        zzo.status = 9;

        new AndroidAgeRestriction().performRequest();
        shadowOf(Looper.getMainLooper()).idle();

        // A status value the request does not recognise yields error code 0 with canRetry false.
        assertEquals(List.of("failure 0 Unknown age signals status. false"), ShadowAgeRestriction.calls);
    }

    @Test
    public void withoutActivityTheRequestFailsWithRetry()
    {
        AndroidAgeRestriction restriction = new AndroidAgeRestriction();
        // The activity is removed after construction but before the request, and the request then
        // fails with canRetry true.
        ServiceLocator.instance().setActivity(null);

        restriction.performRequest();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("failure 0 No activity available. true"), ShadowAgeRestriction.calls);
    }
}
