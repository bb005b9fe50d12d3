/*
 * Tests GameActivity under Robolectric with the game activity shadow and an input shadow that
 * records the engine's back and touch callbacks in place of native calls. The cases cover key and
 * touch delivery, finishing the activity from the engine, back delivery through the platform back
 * callback with the SDK level forced to 36, what a started activity registers in the
 * ServiceLocator, and how a second activity replaces the first. tearDown clears the locator, the
 * shadow's destroyed list and the recorded calls, so no static state carries over between tests.
 */
package com.zf3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.XmlResourceParser;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.zf3.core.ServiceLocator;
import com.zf3.googleplayservices.PlayGamesAccessPoint;
import com.zf3.input.AndroidInputManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.StartupState;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGameActivity.class, GameActivityTest.ShadowInput.class})
public class GameActivityTest
{
    @Implements(AndroidInputManager.class)
    public static class ShadowInput
    {
        /**
         * The list is static, so calls from any AndroidInputManager instance land in the one list
         * that tearDown clears.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected void onBackPressed(long nativeHandle)
        {
            calls.add("back pressed");
        }

        @Implementation
        protected void onBackReleased(long nativeHandle)
        {
            calls.add("back released");
        }

        @Implementation
        protected void onTouchDown(long nativeHandle, int pointerId, float x, float y)
        {
            calls.add("down " + x + "," + y);
        }
    }

    @After
    public void tearDown()
    {
        ServiceLocator.instance().cleanup();
        ShadowGameActivity.destroyed.clear();
        ShadowInput.calls.clear();
    }

    @Test
    public void backKeyAndTouchesReachTheEngineAndTheEngineCanFinish()
    {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The expected entries are recorded by this manager's shadowed methods; it is cleaned up
        // as soon as the events have been sent.
        AndroidInputManager input = new AndroidInputManager(1);

        // Both handlers return true, so the back key is consumed and not passed to the default
        // handling, which would finish the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        // The touch at (3, 4) is expected to be recorded as "down 3.0,4.0", so the coordinates
        // reach the engine unscaled here.
        activity.gameView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 3f, 4f, 0));
        input.cleanup();

        assertEquals(List.of("back pressed", "back released", "down 3.0,4.0"), ShadowInput.calls);

        // The call is static and needs no reference to the activity, yet it finishes the one
        // started above.
        GameActivity.finishActivity();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fromBaklavaBackReachesTheEngineThroughTheCallbackThatThisManifestKeeps() throws Exception
    {
        // Robolectric's package parser predates enableOnBackInvokedCallback, so the packaged
        // manifest's value is handed on as the platform's parser would.
        XmlResourceParser manifest = RuntimeEnvironment.getApplication().getAssets().openXmlResourceParser("AndroidManifest.xml");
        // The loop skips events until the start tag of the application element; its body is empty
        // because next() does the advancing.
        while (manifest.next() != XmlResourceParser.START_TAG || !manifest.getName().equals("application"))
        {
        }
        // The attribute is read from the Android namespace and defaults to false when the manifest
        // leaves it out.
        ShadowApplication.setEnableOnBackInvokedCallback(
            manifest.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "enableOnBackInvokedCallback", false));
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 36, the level the test name refers to, and the saved value is put
        // back in finally so later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 36);
        try
        {
            GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
            AndroidInputManager input = new AndroidInputManager(1);

            // The topmost registered back callback is invoked directly, as the system would invoke
            // it on a back gesture, and the engine is expected to see a press followed by a
            // release.
            activity.getWindow().getDecorView().getViewRootImpl().getOnBackInvokedDispatcher().getTopCallback().onBackInvoked();
            input.cleanup();

            assertEquals(List.of("back pressed", "back released"), ShadowInput.calls);
        }
        finally
        {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void startedActivityHostsTheGameViewAndRegistersIt()
    {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

        // The started activity is expected to have registered a layout whose first child is the
        // game view, plus the view itself, the activity and a ready StartupState.
        RelativeLayout layout = ServiceLocator.instance().get(RelativeLayout.class);
        assertSame(activity.gameView, layout.getChildAt(0));
        assertSame(activity.gameView, ServiceLocator.instance().get(GLSurfaceView.class));
        assertSame(activity, ServiceLocator.instance().getActivity());
        assertTrue(ServiceLocator.instance().get(StartupState.class).ready);
    }

    @Test
    public void secondActivityTearsDownTheFirstAndKeepsItsOwnServices()
    {
        // The first activity is kept as a controller so that its lifecycle can still be driven
        // after the second one takes over.
        ActivityController<GameActivity> first = Robolectric.buildActivity(GameActivity.class).setup();
        PlayGamesAccessPoint accessPoint = ServiceLocator.instance().get(PlayGamesAccessPoint.class);
        // Starting the second activity is enough to put the first in the shadow's destroyed list,
        // before the first's own onDestroy has run.
        GameActivity second = Robolectric.buildActivity(GameActivity.class).setup().get();

        assertEquals(Collections.singletonList(first.get()), ShadowGameActivity.destroyed);
        // Play Games is set up with the application, so it outlives the activities.
        assertSame(accessPoint, ServiceLocator.instance().get(PlayGamesAccessPoint.class));

        // The stale instance's onDestroy leaves the new instance's services alone.
        first.pause().stop().destroy();
        assertSame(second, ServiceLocator.instance().getActivity());
        assertSame(second.gameView, ServiceLocator.instance().get(GLSurfaceView.class));
        // Still one entry, so the first activity's own destroy is not recorded a second time.
        assertEquals(1, ShadowGameActivity.destroyed.size());
    }
}
