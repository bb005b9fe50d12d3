/*
 * Drives AndroidInputManager through the EventBus with key and touch events, and checks what
 * reaches its native callbacks, which a Robolectric shadow replaces with string records. setUp
 * registers a created activity in the ServiceLocator before it builds the manager with handle 42,
 * and tearDown cleans up the manager before the locator. The post helper builds multi-pointer
 * MotionEvents with fixed ids and coordinates, so the expected strings can be worked out by hand.
 * The clipboard test round-trips text through the manager.
 */
package com.zf3.input;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zf3.core.ServiceLocator;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {AndroidInputManagerTest.ShadowAndroidInputManager.class})
public class AndroidInputManagerTest {
    /**
     * Records what the input manager hands to the engine.
     */
    @Implements(AndroidInputManager.class)
    public static class ShadowAndroidInputManager {
        /**
         * Static, so setUp clears it before each test. Back-key entries carry the native handle,
         * while touch entries carry the pointer id and the coordinates instead.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected void onBackPressed(long nativeHandle) {
            calls.add("back pressed " + nativeHandle);
        }

        @Implementation
        protected void onBackReleased(long nativeHandle) {
            calls.add("back released " + nativeHandle);
        }

        @Implementation
        protected void onTouchDown(long nativeHandle, int pointerId, float x, float y) {
            calls.add("down " + pointerId + " " + x + "," + y);
        }

        @Implementation
        protected void onTouchMove(long nativeHandle, int pointerId, float x, float y) {
            calls.add("move " + pointerId + " " + x + "," + y);
        }

        @Implementation
        protected void onTouchUp(long nativeHandle, int pointerId, float x, float y) {
            calls.add("up " + pointerId + " " + x + "," + y);
        }

        @Implementation
        protected void onTouchCancel(long nativeHandle, int pointerId, float x, float y) {
            calls.add("cancel " + pointerId + " " + x + "," + y);
        }
    }

    private AndroidInputManager manager;

    @Before
    public void setUp() {
        ShadowAndroidInputManager.calls.clear();
        ServiceLocator.instance().setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        // 42 is the handle the back-key records echo back, as in "back pressed 42".
        manager = new AndroidInputManager(42);
    }

    @After
    public void tearDown() {
        // The manager is cleaned up before the locator, which reverses the order of setUp.
        manager.cleanup();
        ServiceLocator.instance().cleanup();
    }

    @Test
    public void backKeyReachesNativeAndOtherKeysAreDropped() {
        EventBus.getDefault().post(new KeyDownEvent(KeyEvent.KEYCODE_BACK));
        // MENU falls between the back press and release, yet the expected list holds only the two
        // back calls, so any key other than back must produce nothing.
        EventBus.getDefault().post(new KeyDownEvent(KeyEvent.KEYCODE_MENU));
        EventBus.getDefault().post(new KeyUpEvent(KeyEvent.KEYCODE_BACK));

        assertEquals(Arrays.asList("back pressed 42", "back released 42"), ShadowAndroidInputManager.calls);
    }

    @Test
    public void touchActionsReachTheirOwnNativeCallsWithPointerIds() {
        post(MotionEvent.ACTION_DOWN, 1f);
        // Pointer index 1 sits in the action's pointer-index bits, so only the second pointer (id
        // 6) is reported as going down, not id 5.
        post(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 1f, 2f);
        // A move reports every pointer in the event, here ids 5 and 6, in index order.
        post(MotionEvent.ACTION_MOVE, 3f, 4f);
        // With no index bits the pointer index is 0, so only id 5 is reported as up, even though
        // the event also carries id 6.
        post(MotionEvent.ACTION_POINTER_UP, 5f, 6f);
        post(MotionEvent.ACTION_CANCEL, 7f);
        post(MotionEvent.ACTION_UP, 8f);

        // Each y is ten times its x, because of the helper: index 1 with x 2f becomes "down 6
        // 2.0,20.0".
        assertEquals(Arrays.asList(
            "down 5 1.0,10.0",
            "down 6 2.0,20.0",
            "move 5 3.0,30.0", "move 6 4.0,40.0",
            "up 5 5.0,50.0",
            "cancel 5 7.0,70.0",
            "up 5 8.0,80.0"), ShadowAndroidInputManager.calls);
    }

    @Test
    public void clipboardTextIsReadBackAndEmptyReadsAsEmptyString() {
        // Before anything is copied, reading the clipboard gives an empty string, not null.
        assertEquals("", manager.readFromClipboard());

        manager.copyToClipboard("copied");

        assertEquals("copied", manager.readFromClipboard());
    }

    /**
     * One event whose pointers have ids 5, 6, ... at (x, 10x).
     */
    private static void post(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];

        // Pointer i gets id 5 + i and position (x, 10x), so the ids never start at 0 and are easy
        // to tell from indexes.
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = 5 + i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 10 * xs[i];
        }

        long now = SystemClock.uptimeMillis();
        // The overload that takes pointer properties lets the test choose pointer ids; meta state,
        // button state, device, edge flags, source and flags are all 0, and both precisions are 1.
        MotionEvent event = MotionEvent.obtain(now, now, action, xs.length, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        EventBus.getDefault().post(new TouchEvent(event));
        // Hands the event back to MotionEvent's pool once the post call has returned.
        event.recycle();
    }
}
