package com.zf3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.widget.RelativeLayout;

import com.zf3.core.ServiceLocator;
import com.zf3.googleplayservices.PlayGamesAccessPoint;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;

import unnamed.StartupState;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGameActivity.class})
public class GameActivityTest
{
    @After
    public void tearDown()
    {
        ServiceLocator.instance().cleanup();
        ShadowGameActivity.destroyed.clear();
    }

    @Test
    public void startedActivityHostsTheGameViewAndRegistersIt()
    {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

        RelativeLayout layout = ServiceLocator.instance().get(RelativeLayout.class);
        assertSame(activity.gameView, layout.getChildAt(0));
        assertSame(activity.gameView, ServiceLocator.instance().get(GLSurfaceView.class));
        assertSame(activity, ServiceLocator.instance().getActivity());
        assertTrue(ServiceLocator.instance().get(StartupState.class).ready);
    }

    @Test
    public void secondActivityTearsDownTheFirstAndKeepsItsOwnServices()
    {
        ActivityController<GameActivity> first = Robolectric.buildActivity(GameActivity.class).setup();
        PlayGamesAccessPoint accessPoint = ServiceLocator.instance().get(PlayGamesAccessPoint.class);
        GameActivity second = Robolectric.buildActivity(GameActivity.class).setup().get();

        assertEquals(Collections.singletonList(first.get()), ShadowGameActivity.destroyed);
        // Play Games is set up with the application, so it outlives the activities.
        assertSame(accessPoint, ServiceLocator.instance().get(PlayGamesAccessPoint.class));

        // The stale instance's onDestroy leaves the new instance's services alone.
        first.pause().stop().destroy();
        assertSame(second, ServiceLocator.instance().getActivity());
        assertSame(second.gameView, ServiceLocator.instance().get(GLSurfaceView.class));
        assertEquals(1, ShadowGameActivity.destroyed.size());
    }
}
