// Stand-in for the Helpshift SDK's event tracker; events reach the registered delegate on the main looper.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.zf3.helpshift.AndroidHelpshiftDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EventTracker {
    public ArrayList pointers;

    public void track(final String event, Map data) {
        final HashMap copy = new HashMap();
        if (data != null) {
            copy.putAll(data);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            AndroidHelpshiftDelegate delegate = DelegateRegistry.delegate;
            if (delegate != null) {
                delegate.onEventOccurred(event, copy);
            }
        });
    }
}
