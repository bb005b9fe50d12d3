/*
 * Collects install-referrer data from the Play install referrer client and keeps the UTM tags in
 * preferences. The listener callbacks queue tasks on one single-thread executor, so referrer
 * handling runs off the callback thread, one task at a time. handleSetupResult reads the referrer
 * details and parses the raw string with UtmInstallReceiver.parseUtmParams. It adds Play
 * timestamps and the instant flag, writes everything to the UTM preferences and passes the entries
 * to native code. getTagValue reads stored tags back by name.
 */
package com.zf3.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.CollectUtmTagsTask;
import unnamed.ReferrerStatusTask;

public class UtmTagsCollector implements InstallReferrerStateListener {

    public final InstallReferrerClient referrerClient;

    public final ExecutorService executor;

    public UtmTagsCollector() {
        Context context = ServiceLocator.instance().getGlobalContext();
        referrerClient = InstallReferrerClient.newBuilder(context).build();
        // A single worker thread runs queued tasks in submission order, so setup results and
        // retries never overlap.
        executor = Executors.newSingleThreadExecutor();

    }

    /**
     * Returns at once; the work runs later on the executor thread.
     */
    public void collectUtmTags() { executor.execute(new CollectUtmTagsTask(this, (byte) 0)); }

    public String getTagValue(String tagName) {
        Context context = ServiceLocator.instance().getGlobalContext();
        SharedPreferences preferences = UtmInstallReceiver.getUtmPreferences(context);
        // A tag that was never stored comes back as the empty default, not null.
        return preferences.getString(tagName, "");
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        ZLog.errorMessage("Analytics", "onInstallReferrerServiceDisconnected");
        // A disconnect is logged and queues another CollectUtmTagsTask, this time built with flag
        // 1.
        executor.execute(new CollectUtmTagsTask(this, (byte) 1));
    }

    @Override
    public void onInstallReferrerSetupFinished(int code) {
        ZLog.verbose("Analytics", "onInstallReferrerSetupFinished(" + code + ")");
        // The setup code is passed on to a ReferrerStatusTask, so it is handled on the executor
        // thread and not the callback thread.
        executor.execute(new ReferrerStatusTask(this, code, (byte) 9));
    }

    public final void handleSetupResult(int status) {
        // Referrer details are read only when setup returned OK and the client reports ready;
        // every other case is just logged.
        if (status == InstallReferrerClient.InstallReferrerResponse.OK) {
            ZLog.verbose("Analytics", "referrer client connection succeed");
            if (referrerClient.isReady()) {
                try {
                    ReferrerDetails details = referrerClient.getInstallReferrer();
                    String rawReferrer = details.getInstallReferrer();

                    long timeClicked = details.getReferrerClickTimestampSeconds();
                    long timeInstall = details.getInstallBeginTimestampSeconds();
                    boolean isInstant = details.getGooglePlayInstantParam();

                    ZLog.verbose("Analytics", "Referrer string: " + rawReferrer);

                    HashMap<String, String> tags = UtmInstallReceiver.parseUtmParams(rawReferrer);
                    // These keys overwrite any parsed tags with the same name. The timestamps are
                    // seconds, stored as decimal strings, so 42 becomes "42".
                    tags.put("gp_click_time", Long.toString(timeClicked));
                    tags.put("gp_install_time", Long.toString(timeInstall));
                    tags.put("gp_instant", Boolean.toString(isInstant));

                    Context context = ServiceLocator.instance().getGlobalContext();
                    SharedPreferences.Editor editor = UtmInstallReceiver.getUtmPreferences(context).edit();
                    for (Map.Entry<String, String> entry : tags.entrySet()) {
                        editor.putString(entry.getKey(), entry.getValue());
                        ZLog.verbose("Analytics", "UTM Tag: " + entry.getKey() + " -> " + entry.getValue());
                    }
                    // apply writes to disk asynchronously, but the in-memory preferences change
                    // right away, so getTagValue sees the tags at once.
                    editor.apply();
                    onUtmTagsCollected(tags.entrySet().iterator());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ZLog.error("Analytics", ex.toString());
                }
            } else {
                ZLog.errorMessage("Analytics", "referrer client is not ready");
            }
        } else {
            ZLog.errorMessage("Analytics", "referrer client connection failed");
        }
        // The connection is ended on every path, whether reading succeeded, failed or was skipped.
        referrerClient.endConnection();
    }

    private native void onUtmTagsCollected(Iterator entries);

}
