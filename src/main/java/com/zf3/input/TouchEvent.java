/*
 * Wraps one MotionEvent so it can be posted on EventBus to touch subscribers.
 */
package com.zf3.input;

import android.view.MotionEvent;

public final class TouchEvent {
    public final MotionEvent motionEvent;

    public TouchEvent(MotionEvent motionEvent) {
        this.motionEvent = motionEvent;
    }
}
