/*
 * Drives the on-screen keyboard for a native text input identified by _nativeHandle. Each
 * Java-side request (show, hide, set text, set cursor) is wrapped in a task and run on the
 * activity's UI thread. The public native methods carry text, cursor and focus changes back to
 * native code together with the handle.
 */
package com.zf3.input;

import com.zf3.core.ServiceLocator;

import unnamed.IntArgTask;
import unnamed.KeyboardListener;
import unnamed.KeyboardSessionTask;
import unnamed.UiTask;

@SuppressWarnings("unused")
public class AndroidKeyboardInputSession {
    public KeyboardListener _keyboardListener;
    public long _nativeHandle;

    public AndroidKeyboardInputSession(long nativeHandle) {
        _nativeHandle = nativeHandle;

        // Setup is posted to the UI thread rather than done on the constructing thread.
        runOnUiThread2(new KeyboardSessionTask(this, (byte) 0));
    }

    /**
     * runOnUiThread runs the task immediately when called on the UI thread and queues it
     * otherwise.
     */
    public static void runOnUiThread2(Runnable task) {
        ServiceLocator.instance().getActivity().runOnUiThread(task);
    }

    public native void cursorPositionChanged(long nativeHandle, int pos);

    @SuppressWarnings("unused")
    public void cleanup() {
        // hideKeyboard posts before the teardown task, so when both are queued from a non-UI
        // thread the hide runs first.
        hideKeyboard();

        runOnUiThread2(new KeyboardSessionTask(this, (byte) 1));
        // After this the field holds 0, so any later reader gets 0 instead of the old handle.
        _nativeHandle = 0;
    }

    public native void dropFocus(long nativeHandle);

    public native void inputCompleted(long nativeHandle);

    @SuppressWarnings("unused")
    public void hideKeyboard() {
        runOnUiThread2(new KeyboardSessionTask(this, (byte) 3));
    }

    @SuppressWarnings("unused")
    public void setCursorPosition(int pos) {
        runOnUiThread2(new IntArgTask(this, pos, (byte) 0));
    }

    @SuppressWarnings("unused")
    public void setText(String text) {
        runOnUiThread2(new UiTask(this, false, text, (byte) 21));
    }

    @SuppressWarnings("unused")
    public void showKeyboard() {
        runOnUiThread2(new KeyboardSessionTask(this, (byte) 2));
    }

    public native boolean shouldChangeText(long nativeHandle, String text);

    public native void textChanged(long nativeHandle, String text);
}
