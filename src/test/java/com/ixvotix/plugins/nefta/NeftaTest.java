/*
 * Tests the Nefta plugin's startup report and consent handling against the SDK's stored
 * preferences. setUp resets the shadow's recorded calls, starts the test host and opens the
 * "Nefta" SharedPreferences, which each test seeds before constructing Nefta. tearDown clears the
 * mediation listener and stops the host, so the SDK's static state does not leak from one test
 * into the next.
 */
package com.ixvotix.plugins.nefta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixvotix.applovinmax.ApplovinmaxAbstractAdSource;
import com.zf3.core.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import unnamed.NeftaManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {ShadowNefta.class})
public class NeftaTest
{
    private SharedPreferences prefs;

    @Before
    public void setUp()
    {
        ShadowNefta.calls.clear();
        NeftaTestHost.start();
        prefs = ServiceLocator.instance().getGlobalContext().getSharedPreferences("Nefta", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() throws InterruptedException
    {
        ApplovinmaxAbstractAdSource.setMediationListener(null);
        NeftaTestHost.stop();
    }

    @Test
    public void startReportsTheInitAnswerToTheEngine() throws InterruptedException
    {
        // The shadow formats onNeftaReady as "ready", the success flag and its string argument, so
        // the expected entry carries the nuid from this stored init response.
        prefs.edit().putString("nefta.initResponsePref", "{\"nuid\":\"player-7\",\"is_session_optimized\":true}").apply();

        new Nefta(null, true);
        NeftaTestHost.awaitInit();

        assertEquals(Collections.singletonList("ready true player-7"), ShadowNefta.calls);
    }

    @Test
    public void withdrawnConsentClearsTheStoredUserAndExtrasReachTheManager()
    {
        prefs.edit().putString("nefta.user_id", "player-7").apply();

        Nefta nefta = new Nefta(null, true);
        nefta.setExtraParameter("level", "12");
        // Consent is withdrawn after an extra was set: the extra must stay with the manager, while
        // the in-memory user id is cleared, the stored one is removed and hasConsent is persisted
        // as false.
        nefta.setHasUserConsent(false);

        assertEquals("12", NeftaManager.extras.get("level"));
        assertNull(NeftaManager.instance.sessionState.userId);
        assertFalse(prefs.contains("nefta.user_id"));
        assertFalse(prefs.getBoolean("nefta.hasConsent", true));
    }
}
