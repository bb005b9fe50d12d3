/*
 * Handles looper messages for an ad completion object: only a message with what 0 and no payload
 * reaches the locked section, while other codes return false and a payload is reported to the
 * debug logger first.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class LooperMessageCallback implements Handler.Callback {

    public final AdCompletion completion;

    public LooperMessageCallback(AdCompletion adCompletion) {
        this.completion = adCompletion;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        if (message.what != 0) {
            return false;
        }
        AdCompletion adCompletion = this.completion;
        if (message.obj != null) {
            DebugLogger.reportUnexpected();
            return false;
        }
        synchronized (adCompletion.lock) {
            throw null;
        }
    }
}
