/*
 * Robolectric tests for the thread manager that moves work between the UI thread and the game
 * thread. Building the manager registers it in the service locator. requestUICallback posts to the
 * main looper, where the engine's UI queue is drained with the manager's handle unless cleanup
 * came first. Runnables for the game thread go to the GLSurfaceView found in the service locator,
 * and those for the UI thread go to the main looper.
 */
package com.zf3.threads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Looper;

import com.zf3.core.ServiceLocator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {AndroidThreadManagerTest.ShadowAndroidThreadManager.class})
public class AndroidThreadManagerTest {
    /**
     * Records the engine's UI queue drains.
     */
    @Implements(AndroidThreadManager.class)
    public static class ShadowAndroidThreadManager {
        /**
         * Records the handle of each drain; tearDown clears it.
         */
        static final List<Long> drained = new ArrayList<>();

        @Implementation
        protected void fetchAndRunQueuedUIOperations(long handle) {
            drained.add(handle);
        }
    }

    /**
     * The game thread's queue, run when the test says.
     */
    static class QueueingView extends GLSurfaceView {
        /**
         * Keeps the runnables instead of passing them to a GL thread, so the test can see what was
         * queued without running it.
         */
        final List<Runnable> queued = new ArrayList<>();

        QueueingView(Context context) {
            super(context);
        }

        @Override
        public void queueEvent(Runnable r) {
            queued.add(r);
        }
    }

    @After
    public void tearDown() {
        ShadowAndroidThreadManager.drained.clear();
        // Clears every registration, including the manager and the view that the tests add, so the
        // next test finds neither.
        ServiceLocator.instance().globalServices.clear();
    }

    @Test
    public void requestedUICallbackDrainsNativeQueueOnMainLooperUntilCleanup() {
        AndroidThreadManager manager = new AndroidThreadManager(77);
        assertSame(manager, ServiceLocator.instance().get(AndroidThreadManager.class));

        manager.requestUICallback();
        // The callback only runs when the main looper is idled, not during requestUICallback.
        assertEquals(0, ShadowAndroidThreadManager.drained.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(77L), ShadowAndroidThreadManager.drained);

        manager.requestUICallback();
        // cleanup before the looper runs cancels the pending drain, so the list still holds the
        // single earlier entry.
        manager.cleanup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(77L), ShadowAndroidThreadManager.drained);
    }

    @Test
    public void runnablesGoToTheGameViewOrTheMainLooper() {
        AndroidThreadManager manager = new AndroidThreadManager(1);
        List<String> ran = new ArrayList<>();
        Runnable game = () -> ran.add("game");

        // No view is registered yet, so this runnable is not queued anywhere.
        manager.runOnGameThread(game);
        QueueingView view = new QueueingView(RuntimeEnvironment.getApplication());
        ServiceLocator.instance().set(GLSurfaceView.class, view);
        manager.runOnGameThread(game);
        manager.runOnUIThread(() -> ran.add("ui"));

        // Without a view the first runnable was dropped.
        assertEquals(Arrays.asList(game), view.queued);
        // A queued game runnable is not run by the view, and the UI runnable waits for the looper.
        assertEquals(0, ran.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ui"), ran);
    }
}
