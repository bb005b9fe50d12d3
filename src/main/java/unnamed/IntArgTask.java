package unnamed;

import com.zf3.input.AndroidKeyboardInputSession;
import com.zf3.memory.LowMemoryListener;

/**
 * Passes one int on, chosen by tag. 0: moves a keyboard session's cursor. 2: sends a memory
 * warning level to native code, unless the listener was invalidated after the task was queued.
 */
public final class IntArgTask implements Runnable {
    public final byte tag;
    public final Object target;
    public final int value;

    public IntArgTask(Object target, int value, byte tag) {
        this.tag = tag;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (tag) {
            case 0: {
                ((AndroidKeyboardInputSession) target)._keyboardListener.setSelection(value);
                break;
            }
            case 2: {
                LowMemoryListener listener = (LowMemoryListener) target;

                if (listener._nativeHandle != 0) {
                    LowMemoryListener.dispatchMemoryWarning(listener, listener._nativeHandle, value);
                }
                break;
            }
        }
    }
}
