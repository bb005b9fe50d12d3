/*
 * Carries one Android key code for a key release to EventBus subscribers.
 */
package com.zf3.input;

public final class KeyUpEvent {
    public final int keyCode;

    public KeyUpEvent(int keyCode) {
        this.keyCode = keyCode;
    }
}
