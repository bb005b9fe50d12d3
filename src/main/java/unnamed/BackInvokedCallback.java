package unnamed;

import android.view.KeyEvent;
import android.window.OnBackInvokedCallback;

import com.zf3.input.KeyDownEvent;
import com.zf3.input.KeyUpEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Kind 0: from BAKLAVA on, back arrives here instead of onKeyDown and onKeyUp. It is posted as a
 * press and a release of the back key.
 */
public final class BackInvokedCallback implements OnBackInvokedCallback {
    public final byte kind;

    public BackInvokedCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onBackInvoked() {
        switch (this.kind) {
            default:
                EventBus.getDefault().post(new KeyDownEvent(KeyEvent.KEYCODE_BACK));
                EventBus.getDefault().post(new KeyUpEvent(KeyEvent.KEYCODE_BACK));
        }
    }
}
