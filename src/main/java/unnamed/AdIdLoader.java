package unnamed;

import android.app.Activity;
import android.content.Context;

import com.zf3.core.ZLog;

/**
 * Holds the advertising ID info. The constructor starts an AdIdFetchTask, which fills the fields
 * under lock when it finishes; until then isLoaded() is false.
 */
public final class AdIdLoader {
    public final Context context;
    public final Object lock = new Object();
    public boolean loading;
    public boolean loaded;
    public String advertisingId = "";
    public boolean limitAdTracking;

    public AdIdLoader(Activity activity) {
        context = activity;
        loading = true;
        new AdIdFetchTask(this).execute();
    }

    public boolean isLoaded() {
        synchronized (lock) {
            return loaded;
        }
    }

    /**
     * Called under lock when the fetch gave no info. The fields keep their defaults.
     */
    public void onLoadFailed() {
        ZLog.warning("AndroidAdIdLoader", "Advertising ID info is not available.");
    }
}
