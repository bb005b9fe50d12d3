/*
 * Runs one AndroidKeyboardInputSession through its life: showing the keyboard, text and cursor set
 * by the engine, user edits the engine may refuse, the done action, focus loss, and cleanup. A
 * Robolectric shadow stands in for the native callbacks, logging each with handle 9 and refusing
 * any text that contains "!". The test idles the main looper after showing the keyboard and after
 * cleanup, so posted UI work has run before focus, keyboard visibility and the field's parent are
 * checked.
 */
package com.zf3.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import com.zf3.core.ServiceLocator;

import org.junit.After;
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

import unnamed.KeyboardListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {AndroidKeyboardInputSessionTest.ShadowSession.class})
public class AndroidKeyboardInputSessionTest {
    /**
     * Records the session's native callbacks; the engine refuses any text containing "!".
     */
    @Implements(AndroidKeyboardInputSession.class)
    public static class ShadowSession {
        /**
         * Static; tearDown clears it after each test.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        public boolean shouldChangeText(long nativeHandle, String text) {
            calls.add("should " + nativeHandle + " " + text);
            // The return value is the engine's verdict; a refusal leaves the field's text as it
            // was, which the test asserts.
            return !text.contains("!");
        }

        @Implementation
        public void textChanged(long nativeHandle, String text) {
            calls.add("text " + nativeHandle + " " + text);
        }

        @Implementation
        public void cursorPositionChanged(long nativeHandle, int pos) {
            calls.add("cursor " + nativeHandle + " " + pos);
        }

        @Implementation
        public void inputCompleted(long nativeHandle) {
            calls.add("completed " + nativeHandle);
        }

        @Implementation
        public void dropFocus(long nativeHandle) {
            calls.add("drop " + nativeHandle);
        }
    }

    @After
    public void tearDown() {
        ShadowSession.calls.clear();
        ServiceLocator.instance().cleanup();
    }

    @Test
    public void sessionShowsEditsAndTearsDownItsFieldReportingToNative() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before the session is created, and released through the locator's cleanup in
        // tearDown.
        ServiceLocator.instance().setActivity(activity);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        AndroidKeyboardInputSession session = new AndroidKeyboardInputSession(9);
        session.showKeyboard();
        session.setText("ab");
        session.setCursorPosition(1);
        // Idling runs whatever show, setText and setCursorPosition posted to the main looper,
        // before the field, its focus and the keyboard are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The field is read directly so the test can type into it, send editor actions and clear
        // its focus as a user would.
        KeyboardListener field = session._keyboardListener;
        assertTrue(field.hasFocus());
        assertTrue(shadowOf(imm).isSoftInputVisible());
        assertEquals("ab", field.getText().toString());
        // Text set by the engine is not echoed back; the cursor it moves is.
        assertEquals(Arrays.asList("cursor 9 1"), ShadowSession.calls);

        // The user types at the cursor; the engine accepts "axb" and refuses "a!xb", which leaves
        // the text as it was.
        field.getText().insert(1, "x");
        // Inserting "!" at index 1 of "axb" gives "a!xb", which the shadow refuses. The expected
        // log shows textChanged still fires, with the restored "axb".
        field.getText().insert(1, "!");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        field.clearFocus();
        assertEquals("axb", field.getText().toString());
        // After "x" goes in at index 1, the cursor is reported at 2. Done adds "completed" and
        // losing focus adds "drop", in that order.
        assertEquals(Arrays.asList("cursor 9 1", "should 9 axb", "text 9 axb", "cursor 9 2", "should 9 a!xb",
            "text 9 axb", "completed 9", "drop 9"), ShadowSession.calls);

        session.cleanup();
        // Idled again so that the hiding and detaching done by cleanup has run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertNull(field.getParent());
        // Cleanup also zeroes the session's native handle.
        assertEquals(0, session._nativeHandle);
    }
}
