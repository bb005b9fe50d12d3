package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.zf3.core.ZLog;

/**
 * Reports a value the caller cannot map; the caller then goes on with its own fallback. As a
 * listener, kind 2 logs a failed achievements load.
 */
public final class ErrorReporter implements OnFailureListener {
    public final byte kind;

    public ErrorReporter(byte kind) {
        this.kind = kind;
    }

    public static void report() {
        ZLog.error("Ads", "Unexpected value.");
    }

    @Override
    public void onFailure(Exception e) {
        ZLog.errorWithThrowable("Achievements", "Couldn't load achievements: ", e);
    }
}
