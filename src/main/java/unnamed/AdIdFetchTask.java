/*
 * Reads the advertising ID off the main thread through AsyncTask and writes the result into the
 * AdIdLoader that created the task. doInBackground calls AdvertisingIdClient with the loader's
 * context. onPostExecute, which AsyncTask runs on the main thread, either stores the ID and the
 * limit-ad-tracking flag or calls the loader's failure hook.
 */
package unnamed;

import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.zf3.core.ZLog;

import java.io.IOException;

public final class AdIdFetchTask extends AsyncTask<Void, Void, AdvertisingIdClient.Info> {
    /**
     * Shared with the caller: its context is read in the background, and its fields are written on
     * completion.
     */
    public final AdIdLoader loader;

    public AdIdFetchTask(AdIdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final AdvertisingIdClient.Info doInBackground(Void... params) {
        try {
            // Every failure is logged and ends in a null return, which sends onPostExecute down
            // the onLoadFailed() path.
            return AdvertisingIdClient.getAdvertisingIdInfo(loader.context);
        } catch (IllegalStateException e) {
            ZLog.warningWithThrowable("AndroidAdIdLoader", "Exception: ", e);
        } catch (GooglePlayServicesRepairableException e) {
            ZLog.warningWithThrowable("AndroidAdIdLoader", "Exception: ", e);
        } catch (IOException e) {
            ZLog.warningWithThrowable("AndroidAdIdLoader", "Exception: ", e);
        } catch (GooglePlayServicesNotAvailableException e) {
            // A missing Play Services is logged without a stack trace, unlike the other failures.
            ZLog.warning("AndroidAdIdLoader", "Google Play Services Not Available");
        } catch (Exception e) {
            try {
                // If this logging call itself throws, the inner catch logs that failure in its
                // place.
                ZLog.warningWithThrowable("AndroidAdIdLoader", "Exception: ", e);
            } catch (Exception e2) {
                ZLog.warningWithThrowable("AndroidAdIdLoader", "Unknown exception while obtaining advertising Id", e2);
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(AdvertisingIdClient.Info info) {
        // The fields change under loader.lock, so readers holding it see them change together.
        // loading is cleared whether or not the fetch worked.
        synchronized (loader.lock) {
            loader.loading = false;
            if (info == null) {
                loader.onLoadFailed();
            } else {
                loader.advertisingId = info.getId();
                loader.limitAdTracking = info.isLimitAdTrackingEnabled();
                loader.loaded = true;
            }
        }
    }
}
