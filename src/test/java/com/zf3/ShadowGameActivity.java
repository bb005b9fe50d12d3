package com.zf3;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Records the activities whose native state the engine was told to destroy.
 */
@Implements(GameActivity.class)
public class ShadowGameActivity extends ShadowActivity
{
    public static final List<Object> destroyed = new ArrayList<>();

    @Implementation
    protected void nativeOnDestroy()
    {
        synchronized (destroyed)
        {
            destroyed.add(realActivity);
        }
    }
}
