package com.ixvotix.core;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import com.zf3.core.ServiceLocator;
import com.zf3.core.events.GameActivityOnDestroyCalled;
import com.zf3.threads.AndroidThreadManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

/**
 * What the ad classes find around them when the engine drives them: the activity, the global
 * context and a thread manager whose game thread runs queued work at once.
 */
public final class AdTestHost
{
    public static Activity start()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceLocator.instance().setGlobalContext(activity.getApplicationContext());
        ServiceLocator.instance().setActivity(activity);
        ServiceLocator.instance().set(GLSurfaceView.class, new GLSurfaceView(activity)
        {
            @Override
            public void queueEvent(Runnable r)
            {
                r.run();
            }
        });
        new AndroidThreadManager(1L);
        return activity;
    }

    public static void stop()
    {
        AndroidAdSettings adSettings = ServiceLocator.instance().get(AndroidAdSettings.class);
        if (adSettings != null)
        {
            adSettings.cleanup();
        }
        // AdvertisingId leaves the program bus when the activity is destroyed.
        EventBus.getDefault().post(new GameActivityOnDestroyCalled());
        ServiceLocator.instance().cleanup();
    }
}
