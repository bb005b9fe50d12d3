/*
 * Tests how LowMemoryListener turns system memory signals into engine warnings delivered on the
 * game thread. setUp registers the application context and a QueueingView as the locator's
 * GLSurfaceView, then builds an AndroidThreadManager, so game-thread work collects in a list until
 * runQueued runs it. Two shadows capture the native warning callback and fix the native heap size.
 * The tests cover trim callbacks and invalidation, the mapping from trim levels to warning levels,
 * and polling the heap's share of total device memory.
 */
package com.zf3.memory;

import static android.content.ComponentCallbacks2.TRIM_MEMORY_BACKGROUND;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_COMPLETE;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_MODERATE;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Debug;

import com.zf3.core.ServiceLocator;
import com.zf3.threads.AndroidThreadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDebug;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class,
    shadows = {LowMemoryListenerTest.ShadowLowMemoryListener.class, LowMemoryListenerTest.ShadowHeap.class})
public class LowMemoryListenerTest {
    /**
     * Records the warnings the engine gets.
     */
    @Implements(LowMemoryListener.class)
    public static class ShadowLowMemoryListener {
        /**
         * Each entry is "handle:level", so "3:2" is handle 3 at level 2.
         */
        static final List<String> warnings = new ArrayList<>();

        @Implementation
        protected void onMemoryWarning(long nativeHandle, int level) {
            warnings.add(nativeHandle + ":" + level);
        }
    }

    /**
     * A native heap of the size the test sets.
     */
    @Implements(Debug.class)
    public static class ShadowHeap extends ShadowDebug {
        /**
         * Static so the test can change it between polls; it starts at 0.
         */
        static long nativeHeapSize;

        @Implementation
        protected static long getNativeHeapSize() {
            return nativeHeapSize;
        }
    }

    /**
     * The game thread's queue, run when the test says.
     */
    static class QueueingView extends GLSurfaceView {
        final List<Runnable> queued = new ArrayList<>();

        QueueingView(Context context) {
            super(context);
        }

        @Override
        public void queueEvent(Runnable r) {
            // Work is held here instead of going to a GL thread, so the test can check that
            // nothing arrives until it runs the queue.
            queued.add(r);
        }

        void runQueued() {
            // Runs the held work in the order it was queued, then empties the queue.
            for (Runnable r : queued) {
                r.run();
            }
            queued.clear();
        }
    }

    private Application app;
    private QueueingView gameThread;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ServiceLocator.instance().setGlobalContext(app);
        gameThread = new QueueingView(app);
        ServiceLocator.instance().set(GLSurfaceView.class, gameThread);
        new AndroidThreadManager(1);
    }

    @After
    public void tearDown() {
        ShadowLowMemoryListener.warnings.clear();
        ServiceLocator.instance().cleanup();
        // Clearing globalServices and the global context as well undoes every registration made in
        // setUp.
        ServiceLocator.instance().globalServices.clear();
        ServiceLocator.instance().setGlobalContext(null);
    }

    @Test
    public void systemTrimReachesNativeOnTheGameThreadUntilInvalidated() {
        LowMemoryListener listener = new LowMemoryListener(3);

        // The trim signal reaches the listener through the application, but it only queues the
        // warning: nothing is recorded until the game thread runs. RUNNING_LOW maps to level 2.
        app.onTrimMemory(TRIM_MEMORY_RUNNING_LOW);
        assertEquals(0, ShadowLowMemoryListener.warnings.size());
        gameThread.runQueued();
        assertEquals(Arrays.asList("3:2"), ShadowLowMemoryListener.warnings);

        // A warning queued before invalidate() is dropped, and later ones are not queued.
        app.onTrimMemory(TRIM_MEMORY_COMPLETE);
        listener.invalidate();
        app.onLowMemory();
        gameThread.runQueued();
        assertEquals(Arrays.asList("3:2"), ShadowLowMemoryListener.warnings);
    }

    @Test
    public void trimLevelsMapToWarningLevels() {
        LowMemoryListener listener = new LowMemoryListener(3);
        // Expected in order: COMPLETE and RUNNING_CRITICAL give 3, MODERATE and RUNNING_LOW give
        // 2, BACKGROUND and RUNNING_MODERATE give 1, UI_HIDDEN gives 0, the unlisted value 1 gives
        // -1, and onLowMemory gives 3.
        int[] trimLevels = {TRIM_MEMORY_COMPLETE, TRIM_MEMORY_RUNNING_CRITICAL, TRIM_MEMORY_MODERATE,
            TRIM_MEMORY_RUNNING_LOW, TRIM_MEMORY_BACKGROUND, TRIM_MEMORY_RUNNING_MODERATE, TRIM_MEMORY_UI_HIDDEN, 1};

        for (int level : trimLevels) {
            listener.onTrimMemory(level);
        }
        listener.onLowMemory();
        gameThread.runQueued();

        assertEquals(Arrays.asList("3:3", "3:3", "3:2", "3:2", "3:1", "3:1", "3:0", "3:-1", "3:3"),
            ShadowLowMemoryListener.warnings);
    }

    @Test
    public void polledHeapShareOfTotalMemoryMapsToWarningLevels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceLocator.instance().setActivity(activity);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = 1000;
        // The memory info is set on the activity's ActivityManager, and that activity is
        // registered in the locator just above.
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        LowMemoryListener listener = new LowMemoryListener(3);

        // With a total of 1000, the heap sizes are shares of 60%, 45%, 30% and 25%.
        for (long heap : new long[] {600, 450, 300, 250}) {
            ShadowHeap.nativeHeapSize = heap;
            listener.checkMemoryConsumption();
        }
        gameThread.runQueued();

        // Four polls give three warnings: 60% gives 3, 45% gives 2, 30% gives 1, and 25% adds
        // nothing.
        assertEquals(Arrays.asList("3:3", "3:2", "3:1"), ShadowLowMemoryListener.warnings);
    }
}
