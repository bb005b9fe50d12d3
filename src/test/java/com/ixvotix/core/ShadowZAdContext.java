package com.ixvotix.core;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Runs ad-thread work at once, so a test sees a cache request start before its next call.
 */
@Implements(ZAdContext.class)
public class ShadowZAdContext
{
    @Implementation
    public void runOnAdThread(Runnable runnable)
    {
        runnable.run();
    }
}
