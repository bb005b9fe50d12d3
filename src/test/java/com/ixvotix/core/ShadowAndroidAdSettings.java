/*
 * A Robolectric shadow for the engine-side native methods of AndroidAdSettings, with static state
 * that tests fill before, and read after, the code under test runs.
 */
package com.ixvotix.core;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The engine's side of AndroidAdSettings: allows location, answers target parameters and records
 * each advertising id handed to it.
 */
@Implements(AndroidAdSettings.class)
public class ShadowAndroidAdSettings
{
    /**
     * A blocking queue lets a test wait with a timeout for an update sent from another thread.
     */
    public static final BlockingQueue<String> advertisingIdUpdates = new LinkedBlockingQueue<>();
    public static final HashMap<String, String> targetParameters = new HashMap<>();

    @Implementation
    public boolean nativeIsLocationAllowed()
    {
        return true;
    }

    @Implementation
    public HashMap<String, String> nativeGetTargetParameters()
    {
        // Returns a copy, so a caller that changes the map leaves the test's parameters intact.
        return new HashMap<>(targetParameters);
    }

    @Implementation
    public void nativeAdvertisingIdUpdated(String newAdvertisingId, boolean isAdTrackingLimited)
    {
        advertisingIdUpdates.add(newAdvertisingId + " " + isAdTrackingLimited);
    }

    public static void reset()
    {
        advertisingIdUpdates.clear();
        targetParameters.clear();
    }
}
