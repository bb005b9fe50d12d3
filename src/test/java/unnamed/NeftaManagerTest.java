/*
 * Exercises NeftaManager through the Applovin Nefta adapter's InitWithAppId. NeftaTestHost is
 * started before each test and stopped after it, and ZAdContext is shadowed. The tests cover
 * session counting from stored preferences, the session context taken from the init answer,
 * pausing the session when an activity stops, profile requests made by DispatchTask, and the
 * routing of config answers to an ad track or to an InsightsCallback. Session state lives in the
 * private "Nefta" preferences and in the NeftaManager.instance singleton.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.applovin.mediation.adapters.NeftaMediationAdapter;
import com.ixvotix.core.ShadowZAdContext;
import com.ixvotix.core.ZAdContext;
import com.ixvotix.plugins.nefta.NeftaApplovinmaxInterstitialAdSource;
import com.ixvotix.plugins.nefta.NeftaTestHost;
import com.zf3.core.ServiceLocator;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {ShadowZAdContext.class})
public class NeftaManagerTest
{
    private Context context;

    @Before
    public void setUp()
    {
        NeftaTestHost.start();
        context = ServiceLocator.instance().getGlobalContext();
    }

    @After
    public void tearDown() throws InterruptedException
    {
        NeftaTestHost.stop();
    }

    @Test
    public void adapterInitCountsANewSessionAfterHalfAnHourAndSendsInit() throws InterruptedException
    {
        SharedPreferences prefs = context.getSharedPreferences("Nefta", Context.MODE_PRIVATE);
        // The pause is stored as 31 minutes before now, past the half-hour limit, so init counts a
        // new session: sessionNumber 4 becomes 5 and is written back to the preferences.
        prefs.edit().putInt("nefta.sequenceNumber", 1).putInt("nefta.sessionNumber", 4)
                .putLong("nefta.pauseTime", ShadowSystem.currentTimeMillis() - 31 * 60 * 1000L).apply();

        NeftaMediationAdapter.InitWithAppId(context, "NEFTA_APP_ID", null, null);
        NeftaTestHost.awaitInit();

        NeftaManager manager = NeftaManager.instance;
        assertEquals(5, manager.sessionState.sessionNumber);
        assertEquals(5, prefs.getInt("nefta.sessionNumber", 0));
        assertEquals(5000, manager.retryDelay);
        assertTrue(NeftaManager.initialized);
    }

    @Test
    public void freshInitAnswerGivesEachEventTheSessionContext() throws Exception
    {
        NeftaMediationAdapter.InitWithAppId(context, "NEFTA_APP_ID", null, null);
        NeftaTestHost.awaitInit();

        NeftaManager manager = NeftaManager.instance;
        // With false, the answer is treated as fresh, and addCommonFields then copies its
        // session_context into the event.
        manager.applyInitResponse("{\"session_context\":\"ctx-1\"}", false);
        JSONObject event = new JSONObject();
        manager.addCommonFields(event, 2, false);

        assertEquals("ctx-1", event.getString("session_context"));
    }

    @Test
    public void stoppingTheFirstActivityAfterInitPausesAndStoresTheSession() throws InterruptedException
    {
        NeftaMediationAdapter.InitWithAppId(context, "NEFTA_APP_ID", null, null);
        NeftaTestHost.awaitInit();

        NeftaManager manager = NeftaManager.instance;
        // Ten seconds of main-looper time pass before the activity stops. The stored session
        // duration is therefore at least 10000, and the start time is reset to -1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Robolectric.buildActivity(Activity.class).setup().pause().stop();

        assertEquals(-1, manager.sessionState.sessionStartTime);
        SharedPreferences prefs = context.getSharedPreferences("Nefta", Context.MODE_PRIVATE);
        assertTrue(prefs.getLong("nefta.sessionDuration", 0) >= 10000);
    }

    @Test
    public void profileIsRequestedForTheValueGiven()
    {
        List<String> requested = new ArrayList<>();
        DefaultDataProvider provider = new DefaultDataProvider()
        {
            @Override
            public void requestProfile(String value, Object callback)
            {
                requested.add(value);
            }
        };

        // The override records the value instead of making a request, so the assertion shows that
        // running the task asks for the profile of "player-7" exactly once.
        new DispatchTask(provider, "player-7", (byte) 15).run();

        assertEquals(Collections.singletonList("player-7"), requested);
    }

    @Test
    public void insightsAnswerHandsTheInterstitialFloorToTheAskingTrack()
    {
        NeftaMediationAdapter.InitWithAppId(context, "NEFTA_APP_ID", null, null);
        ZAdContext.initialize();
        NeftaApplovinmaxInterstitialAdSource source = new NeftaApplovinmaxInterstitialAdSource("default-unit", "bid-unit-1", "bid-unit-2");
        MaxAdCallbacks track = source.tracks[1];
        ConfigRequest request = new ConfigRequest();
        request.target = new InsightsCallback(source, track, (byte) 2);
        request.flags = 4;
        request.config = new FloorPriceConfig();

        // The interstitial floor of 0.5 reaches the asking track through the main looper. After
        // one task, the config sits in pendingAd; once the looper is idle, the track has taken it,
        // pendingAd is null and its state is 3.
        NeftaManager.instance.onConfigResponse(request, 200, "{\"floor_price\":{\"interstitial_configuration\":{\"floor_price\":0.5}}}");
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertSame(request.config, track.pendingAd);

        shadowOf(Looper.getMainLooper()).idle();
        assertNull(track.pendingAd);
        assertEquals(3, track.state);
        source.cleanup();
    }

    @Test
    @Config(shadows = {ShadowInsightsCallback.class})
    public void churnAnswerReachesTheTarget()
    {
        NeftaMediationAdapter.InitWithAppId(context, "NEFTA_APP_ID", null, null);
        ConfigRequest request = new ConfigRequest();
        request.target = new InsightsCallback(null, null, (byte) 2);
        request.flags = 1;

        NeftaManager.instance.onConfigResponse(request, 200, "{\"churn\":{\"d1_probability\":0.1,\"d3_probability\":0.2,"
                + "\"d7_probability\":0.3,\"d14_probability\":0.4,\"d30_probability\":0.5,\"probability_confidence\":\"high\"}}");
        // The answer is delivered on the main looper, so it is idled before the recorded bundle is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        ChurnPrediction churn = ShadowInsightsCallback.received.churn;
        assertEquals(0.1, churn.d1Probability, 0);
        assertEquals(0.5, churn.d30Probability, 0);
        assertEquals("high", churn.probabilityConfidence);
    }
}
