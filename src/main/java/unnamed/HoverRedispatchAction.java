/*
 * A no-argument function over an AndroidComposeView whose behaviour is chosen by mode. Mode 0
 * looks at the view's stored motion event (k0) and, for a hover action, records the current uptime
 * in l0 and posts o0. Any other mode returns AndroidComposeView.a(view).
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.compose.ui.platform.AndroidComposeView;

public final class HoverRedispatchAction extends FunctionBase implements NoArgFunction {
    public final byte mode;
    public final AndroidComposeView composeView;

    public HoverRedispatchAction(AndroidComposeView composeView, byte mode) {
        super(0);
        this.mode = mode;
        this.composeView = composeView;
    }

    @Override
    public final Object invoke() {
        byte b = this.mode;
        AndroidComposeView androidComposeView = this.composeView;
        switch (b) {
            case 0:
                MotionEvent motionEvent = androidComposeView.k0;
                // With no stored event, nothing happens and p16.a is returned.
                if (motionEvent != null) {
                    int actionMasked = motionEvent.getActionMasked();
                    // 7 and 9 are MotionEvent.ACTION_HOVER_MOVE and ACTION_HOVER_ENTER. Any other
                    // action leaves the view as it is.
                    if (actionMasked == 7 || actionMasked == 9) {
                        androidComposeView.l0 = SystemClock.uptimeMillis();
                        androidComposeView.post(androidComposeView.o0);
                    }
                }
                return p16.a;
            default:
                return AndroidComposeView.a(androidComposeView);
        }
    }
}
