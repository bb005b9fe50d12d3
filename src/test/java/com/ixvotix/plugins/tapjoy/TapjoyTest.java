/*
 * Exercises the Tapjoy plugin against the Tapjoy SDK under Robolectric, recording each native
 * callback into the engine through the nested shadow. setUp registers the application context and
 * a GLSurfaceView whose queueEvent runs work at once, then creates the thread manager and the
 * plugin; tearDown clears the ServiceLocator. The tests cover how connect applies privacy settings
 * and the user id, the request-then-show order for offerwalls, and how failed or empty requests
 * reach the engine.
 */
package com.ixvotix.plugins.tapjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.opengl.GLSurfaceView;
import android.os.Looper;

import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPrivacyPolicy;
import com.tapjoy.TJStatus;
import com.zf3.core.ServiceLocator;
import com.zf3.threads.AndroidThreadManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import unnamed.EventBridge;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {TapjoyTest.ShadowTapjoy.class})
public class TapjoyTest {
    @Implements(Tapjoy.class)
    public static class ShadowTapjoy {
        /**
         * The list is static, so every shadowed Tapjoy instance writes to the same one; setUp
         * clears it.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        public void nativeOnConnected() {
            calls.add("connected");
        }

        @Implementation
        public void nativeOnConnectFailed(int code, String message) {
            calls.add("connect failed " + code + " " + message);
        }

        @Implementation
        public void nativeOnOfferwallReady(String placement) {
            calls.add("ready " + placement);
        }

        @Implementation
        public void nativeOnOfferwallShown(String placement) {
            calls.add("shown " + placement);
        }

        @Implementation
        public void nativeOnOfferwallDismissed(String placement) {
            calls.add("dismissed " + placement);
        }

        @Implementation
        public void nativeOnOfferwallRequestFailed(String placement, int code, String message) {
            calls.add("failed " + placement + " " + code + " " + message);
        }
    }

    private Tapjoy tapjoy;

    @Before
    public void setUp() {
        ShadowTapjoy.calls.clear();
        ServiceLocator.instance().setGlobalContext(RuntimeEnvironment.getApplication());
        // The game thread runs queued work at once.
        ServiceLocator.instance().set(GLSurfaceView.class, new GLSurfaceView(RuntimeEnvironment.getApplication()) {
            @Override
            public void queueEvent(Runnable r) {
                r.run();
            }
        });
        new AndroidThreadManager(1L);
        tapjoy = new Tapjoy();
    }

    @After
    public void tearDown() {
        ServiceLocator.instance().cleanup();
    }

    @Test
    public void connectAppliesPrivacyAndUserId() {
        // Passing 1, 0 and -1 makes the policy read TRUE, FALSE and UNKNOWN, and the assertions
        // expect advertising-id opt-out after true is passed last.
        tapjoy.connect("player-1", 1, 0, -1, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("connected"), ShadowTapjoy.calls);
        TJPrivacyPolicy policy = com.tapjoy.Tapjoy.getPrivacyPolicy();
        assertEquals(TJStatus.TRUE, policy.getSubjectToGDPR());
        assertEquals(TJStatus.FALSE, policy.getUserConsent());
        assertEquals(TJStatus.UNKNOWN, policy.getBelowConsentAge());
        assertTrue(com.tapjoy.Tapjoy.isAdvertisingIdOptedOut());
        assertEquals("player-1", com.tapjoy.Tapjoy.getUserID());

        tapjoy.setUserId("player-2");
        assertEquals("player-2", com.tapjoy.Tapjoy.getUserID());
    }

    @Test
    public void privacyIntsAreTriState() {
        // The assertions expect -5 to read UNKNOWN, 7 TRUE and 0 FALSE, so values outside -1..1
        // are mapped rather than rejected.
        tapjoy.updatePrivacy(-5, 7, 0, false);
        TJPrivacyPolicy policy = com.tapjoy.Tapjoy.getPrivacyPolicy();
        assertEquals(TJStatus.UNKNOWN, policy.getSubjectToGDPR());
        assertEquals(TJStatus.TRUE, policy.getUserConsent());
        assertEquals(TJStatus.FALSE, policy.getBelowConsentAge());
    }

    @Test
    public void offerwallIsRequestedAndShown() {
        // A show before any request produces no callback, which is why the expected list starts
        // with "ready wall".
        tapjoy.showOfferwall("wall");
        tapjoy.requestOfferwall("wall");
        shadowOf(Looper.getMainLooper()).idle();
        // The second show comes after the ready callback and is expected to report shown and then
        // dismissed once the looper idles.
        tapjoy.showOfferwall("wall");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ready wall", "shown wall", "dismissed wall"), ShadowTapjoy.calls);
    }

    @Test
    public void failedOfferwallRequestsReachTheEngine() {
        // The listener bridge is driven directly, as the SDK would drive it, so no network request
        // is involved.
        EventBridge bridge = new EventBridge(tapjoy);
        TJPlacement placement = com.tapjoy.Tapjoy.getPlacement("wall", bridge);
        bridge.onRequestFailure(placement, new TJError(3, "network"));
        // A success without content is expected to reach the engine as a failure with code 0 and
        // "No content available".
        bridge.onRequestSuccess(placement);
        assertEquals(Arrays.asList("failed wall 3 network", "failed wall 0 No content available"), ShadowTapjoy.calls);
    }
}
