/*
 * Replaces Applovinmax's engine callback with a static counter, which tests zero in setUp and read
 * after idling the main looper.
 */
package com.ixvotix.applovinmax;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Counts the engine's onApplovinmaxInitialised callbacks.
 */
@Implements(Applovinmax.class)
public class ShadowApplovinmax
{
    public static int initialised;

    @Implementation
    protected void onApplovinmaxInitialised()
    {
        initialised++;
    }

    public static void reset()
    {
        initialised = 0;
    }
}
