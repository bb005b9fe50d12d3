package com.ixvotix.plugins.nefta;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixvotix.core.AdTestHost;

import java.util.concurrent.TimeUnit;

import unnamed.NeftaManager;

/**
 * The ad host plus the Nefta SDK's process-wide state, which each test starts from scratch.
 */
public final class NeftaTestHost
{
    public static void start()
    {
        AdTestHost.start();
    }

    // The init answer comes back from the SDK's executor and is then posted to the main looper.
    public static void awaitInit() throws InterruptedException
    {
        long deadline = System.currentTimeMillis() + 5000;
        while (!NeftaManager.initialized && System.currentTimeMillis() < deadline)
        {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void stop() throws InterruptedException
    {
        NeftaManager manager = NeftaManager.instance;
        if (manager != null)
        {
            manager.timer.cancel();
            manager.scheduler.shutdownNow();
            manager.executor.shutdownNow();
            manager.executor.awaitTermination(5, TimeUnit.SECONDS);
        }
        NeftaManager.instance = null;
        NeftaManager.hasConsent = true;
        NeftaManager.consentOverride = false;
        NeftaManager.initialized = false;
        NeftaManager.initBlocked = false;
        NeftaManager.sessionBlocked = false;
        NeftaManager.extras.clear();
        AdTestHost.stop();
    }
}
