/*
 * Bridges Android input to a native object identified by _nativeHandle. The constructor registers
 * the instance on the default EventBus, so touch and key events posted there reach the @Subscribe
 * methods until cleanup unregisters it. Touch events are split per pointer. Each pointer's id and
 * coordinates go through dispatchPointerAction to one of four native touch calls, while the back
 * key goes to its own native pair. Clipboard work is handed to tasks run on the activity's UI
 * thread, and a read blocks the caller until the shared ConditionVariable is opened.
 */
package com.zf3.input;

import android.os.ConditionVariable;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;

import dalvik.annotation.optimization.FastNative;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.ClipboardCopyTask;
import org.greenrobot.eventbus.EventBus;
import unnamed.SwitchCaseMapping;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UiTask;

public class AndroidInputManager {
    /**
     * Opaque native pointer passed back unchanged on every native call; it cannot change after
     * construction.
     */
    public final long _nativeHandle;

    @SuppressWarnings("unused")
    public AndroidInputManager(long nativeHandle) {
        _nativeHandle = nativeHandle;

        // The bus holds this instance until cleanup unregisters it. The default EventBus rejects a
        // second registration of the same object, so each instance registers exactly once, here.
        EventBus.getDefault().register(this);
    }

    /**
     * Reads the pointer at pointerIndex and forwards its pointer id rather than the index, because
     * indices shift as other pointers go down or up. phase is translated by
     * SwitchCaseMapping.touchPhase; results 0 to 3 select down, move, up and cancel, and any other
     * result sends nothing.
     */
    public final void dispatchPointerAction(
        int pointerIndex,
        MotionEvent motionEvent,
        int phase
    ) {
        int pointerId = motionEvent.getPointerId(pointerIndex);
        float x = motionEvent.getX(pointerIndex);
        float y = motionEvent.getY(pointerIndex);

        int touchPhase = SwitchCaseMapping.touchPhase(phase);

        switch (touchPhase) {
            case 2: {
                onTouchUp(_nativeHandle, pointerId, x, y);
                break;
            }
            case 0: {
                onTouchDown(_nativeHandle, pointerId, x, y);
                break;
            }
            case 1: {
                onTouchMove(_nativeHandle, pointerId, x, y);
                break;
            }
            case 3: {
                onTouchCancel(_nativeHandle, pointerId, x, y);
                break;
            }
        }
    }

    @SuppressWarnings("unused")
    public void cleanup() {
        // Without this the bus keeps a reference to the object and keeps delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    public void copyToClipboard(String text) {
        // Posts the copy to the UI thread and returns at once, so the clipboard may not yet hold
        // the text when this method returns.
        ServiceLocator.instance().getActivity().runOnUiThread(new ClipboardCopyTask(text, (byte) 6));
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onKeyDown(KeyDownEvent event) {
        // Only the back key reaches native code; every other key code is just logged.
        switch (event.keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.onBackPressed(this._nativeHandle);
                break;
            default:
                ZLog.warning("Input", "Unknown KeyCode: " + event.keyCode);
                break;
        }
    }

    private native void onBackPressed(long nativeHandle);

    @Subscribe
    @SuppressWarnings("unused")
    public void onKeyUp(KeyUpEvent event) {
        // Pairs with onKeyDown: the back key's release goes to native code, and other codes are
        // logged.
        switch (event.keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.onBackReleased(this._nativeHandle);
                break;
            default:
                ZLog.warning("Input", "Unknown KeyCode: " + event.keyCode);
                break;
        }
    }

    private native void onBackReleased(long nativeHandle);

    // Touch phases passed on: 1 down, 2 move, 3 up, 4 cancel.
    @SuppressWarnings("unused")
    @Subscribe
    public void onTouchEvent(TouchEvent event) {
        MotionEvent motionEvent = event.motionEvent;
        // getActionMasked strips the pointer-index bits that ACTION_POINTER_DOWN and
        // ACTION_POINTER_UP carry, so the cases below match whichever pointer changed.
        int action = motionEvent.getActionMasked();

        // Actions not listed, such as hover or outside events, are dropped without any native
        // call.
        switch (action) {
            case MotionEvent.ACTION_CANCEL: {
                // A cancel ends the whole gesture, so every pointer still in the event is
                // cancelled.
                for (int i = 0, pointerCount = motionEvent
                    .getPointerCount(); i < pointerCount; ++i) {
                    dispatchPointerAction(
                        i,
                        motionEvent,
                        4
                    );
                }

                break;
            }
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN starts a gesture with a single pointer, which is at index 0.
                dispatchPointerAction(0, motionEvent, 1);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // For secondary pointers getActionIndex names the one that changed; for example, a
                // second finger landing gives index 1, and only that pointer is reported.
                dispatchPointerAction(
                    motionEvent.getActionIndex(),
                    motionEvent,
                    1
                );
                break;
            case MotionEvent.ACTION_POINTER_UP:
                dispatchPointerAction(
                    motionEvent.getActionIndex(),
                    motionEvent,
                    3
                );
                break;
            case MotionEvent.ACTION_UP:
                dispatchPointerAction(0, motionEvent, 3);
                break;

            // One ACTION_MOVE carries current positions for all pointers that are down, so each is
            // reported. Historical samples batched into the event are not read.
            case MotionEvent.ACTION_MOVE: {
                for (int i = 0, pointerCount = motionEvent
                    .getPointerCount(); i < pointerCount; ++i) {
                    dispatchPointerAction(
                        i,
                        motionEvent,
                        2
                    );
                }

                break;
            }
        }
    }

    @SuppressWarnings("unused")
    public String readFromClipboard() {
        // The calling thread waits here while the UI thread runs the task, which is given both
        // this condition and the result holder.
        ConditionVariable condition = new ConditionVariable();
        // Starts as the empty string, which is what is returned if the task never stores a value.
        AtomicReference<String> clipboardText = new AtomicReference<>("");

        condition.close();
        ServiceLocator
            .instance()
            .getActivity()
            .runOnUiThread(new UiTask(clipboardText, condition, (byte) 20));

        // block has no timeout, so the caller waits as long as the condition stays closed.
        condition.block();
        return clipboardText.get();
    }

    @FastNative
    private native void onTouchCancel(long nativeHandle, int pointerId, float x, float y);

    @FastNative
    private native void onTouchDown(long nativeHandle, int pointerId, float x, float y);

    @FastNative
    private native void onTouchMove(long nativeHandle, int pointerId, float x, float y);

    @FastNative
    private native void onTouchUp(long nativeHandle, int pointerId, float x, float y);
}
