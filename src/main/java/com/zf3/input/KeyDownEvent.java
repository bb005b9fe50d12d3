/*
 * Carries one Android key code for a key press to EventBus subscribers.
 */
package com.zf3.input;

public final class KeyDownEvent {
    public final int keyCode;

    public KeyDownEvent(int keyCode) {
        this.keyCode = keyCode;
    }
}
