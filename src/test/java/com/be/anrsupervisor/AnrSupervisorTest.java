/*
 * Checks under Robolectric that AnrSupervisor posts AnrDetected only when the main thread stalls
 * longer than its timeout, posts it once for one long hang, and posts nothing after stop. The test
 * thread is the main looper's thread, so sleeping blocks the supervisor's checks, and
 * answerChecksFor runs them by idling the looper. The subscriber counts each AnrDetected it
 * receives.
 */
package com.be.anrsupervisor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.be.anrsupervisor.events.AnrDetected;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnrSupervisorTest {
    private final AtomicInteger detected = new AtomicInteger();

    @Subscribe
    public void onAnrDetected(AnrDetected event) {
        detected.incrementAndGet();
    }

    @After
    public void tearDown() {
        AnrSupervisor.stop();
        // Restores the default timeout and interval so other tests do not inherit 600 and 20.
        AnrSupervisor.setParams(AnrSupervisor.TIMEOUT_CHECK_DURATION, AnrSupervisor.CHECK_INTERVAL);
        EventBus.getDefault().unregister(this);
    }

    /** The test thread is the main thread: it answers the supervisor's checks only while it idles. */
    private static void answerChecksFor(long millis) throws InterruptedException {
        ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            mainLooper.idle();
            Thread.sleep(50);
        }
        mainLooper.idle();
    }

    @Test
    public void onlyAHangLongerThanTheTimeoutIsReportedAndOnlyOnce() throws InterruptedException {
        // Timeout 600 ms, checked every 20 ms.
        AnrSupervisor.setParams(600, 20);
        AnrSupervisor.start();
        // Wait for the loop's first check, so nothing from before this test is counted.
        long deadline = System.currentTimeMillis() + 10000;
        // The looper stays idle until the supervisor posts its first check, so this waits, for at
        // most 10 s, until the loop is running.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
        }
        answerChecksFor(100);
        // Registering after the warm-up keeps events from before the test out of the count.
        EventBus.getDefault().register(this);

        // Short stalls of the main thread.
        for (int i = 0; i < 4; i++) {
            // Each 200 ms stall is well under the 600 ms timeout, so none of the four is reported.
            Thread.sleep(200);
            answerChecksFor(50);
        }
        assertEquals(0, detected.get());

        // A hang of several timeouts.
        Thread.sleep(2000);
        // A 2000 ms hang lasts more than three timeouts (2000 / 600 ≈ 3.3), yet the count must
        // rise only by one.
        answerChecksFor(200);
        assertEquals(1, detected.get());

        AnrSupervisor.stop();
        answerChecksFor(100);
        // This 1000 ms stall exceeds the timeout, so the count staying at 1 shows stop ended the
        // checks.
        Thread.sleep(1000);
        answerChecksFor(100);
        assertEquals(1, detected.get());
    }
}
