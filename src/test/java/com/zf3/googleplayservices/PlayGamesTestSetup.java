/*
 * start() prepares ServiceLocator and the access point and returns an activity. signIn() and
 * idle() push work through the main looper. stop() undoes start() so the next test builds a fresh
 * access point.
 */
package com.zf3.googleplayservices;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zf3.core.ServiceLocator;
import com.zf3.core.events.GameApplicationOnCreateCalled;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts Play Games as the application and the engine do, and cleans up after a test.
 */
public final class PlayGamesTestSetup
{
    public static Activity start()
    {
        ServiceLocator.instance().setApplication(RuntimeEnvironment.getApplication());
        ServiceLocator.instance().setGlobalContext(RuntimeEnvironment.getApplication());
        // The access point must exist before the event is posted, matching application start-up.
        // The activity is attached only afterwards.
        PlayGamesAccessPoint.init();
        EventBus.getDefault().post(new GameApplicationOnCreateCalled());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceLocator.instance().setActivity(activity);
        return activity;
    }

    public static void signIn()
    {
        ServiceLocator.instance().get(PlayGamesAccessPoint.class).signIn();
        idle();
    }

    public static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void stop()
    {
        // Unregistering and removing the global entry keep this access point from receiving events
        // or being returned in the next test.
        EventBus.getDefault().unregister(ServiceLocator.instance().get(PlayGamesAccessPoint.class));
        ServiceLocator.instance().cleanup();
        ServiceLocator.instance().globalServices.remove(PlayGamesAccessPoint.class);
    }
}
