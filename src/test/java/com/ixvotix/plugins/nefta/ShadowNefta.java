/*
 * Robolectric shadow that replaces Nefta's onNeftaReady with a recorder. Each call appends
 * "ready", the success flag and the string argument to one static list, which tests clear in setUp
 * and which the resetter clears as well.
 */
package com.ixvotix.plugins.nefta;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Records what the engine hears when the Nefta SDK is ready.
 */
@Implements(Nefta.class)
public class ShadowNefta
{
    public static final List<String> calls = new ArrayList<>();

    @Implementation
    public void onNeftaReady(boolean success, String error)
    {
        calls.add("ready " + success + " " + error);
    }

    @Resetter
    public static void reset()
    {
        calls.clear();
    }
}
