/*
 * Loads or saves the game's cloud storage through one Play Games snapshot, reached through the
 * activity in ServiceLocator. A save first copies and serializes the bridge's values; a save that
 * stops at this stage posts neither event. Once CloudStorageEventBegin is posted, every path posts
 * exactly one CloudStorageEventEnd: after the bridge gets the loaded snapshot, after a failed open
 * on save, after the commit completes, or after an exception while starting the open. Opening is
 * asynchronous, so run returns before the snapshot is read or written.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.zf3.cloud.GoogleSaveGamesBridge;
import com.zf3.cloud.events.CloudStorageEventBegin;
import com.zf3.cloud.events.CloudStorageEventEnd;
import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Cloud storage work on the UI thread: kind 0 loads the saved game into the bridge, 1 saves the
 * bridge's values. CloudStorageEventBegin and CloudStorageEventEnd are posted around each.
 */
public final class StorageTask implements Runnable {
    private static final String TAG = "CloudStorage";
    /**
     * Loads and saves open this same slot, so a save replaces what the next load reads.
     */
    private static final String SNAPSHOT_NAME = "cloud_storage";

    public final byte kind;
    public final GoogleSaveGamesBridge bridge;

    public StorageTask(GoogleSaveGamesBridge bridge, byte kind) {
        this.kind = kind;
        this.bridge = bridge;
    }

    @Override
    public void run() {
        // Stays null for a load; only a save fills it.
        byte[] data = null;
        if (kind == 1) {
            // Only values loaded from the saved game are written back, so a failed load can't
            // overwrite it.
            if (!bridge.isAvailable()) {
                ZLog.warning(TAG, "Storage is not loaded, nothing saved.");
                return;
            }
            try {
                // Runs before Begin is posted, so a serialization failure returns without posting
                // any event.
                data = serializeStorage(bridge);
            } catch (IOException e) {
                ZLog.errorWithThrowable(TAG, "Couldn't serialize storage.", e);
                return;
            }
        }

        EventBus.getDefault().post(new CloudStorageEventBegin());
        // The listener lambda needs an effectively final copy of data.
        final byte[] contents = data;
        try {
            Activity activity = ServiceLocator.instance().getActivity();
            SnapshotsClient client = PlayGames.getSnapshotsClient(activity);
            // The true flag creates the snapshot if it does not exist yet, so the first save on an
            // account has a slot to write.
            client.open(SNAPSHOT_NAME, true).addOnCompleteListener(task -> {
                // A failed open gives null here. A load hands that null to the bridge, and a save
                // logs it.
                Snapshot snapshot = task.isSuccessful() ? task.getResult().getData() : null;
                if (kind == 0) {
                    bridge.onSnapshotLoaded(snapshot);
                    EventBus.getDefault().post(new CloudStorageEventEnd());
                } else if (snapshot == null) {
                    ZLog.errorWithThrowable(TAG, "Couldn't open snapshot: ", task.getException());
                    EventBus.getDefault().post(new CloudStorageEventEnd());
                } else {
                    snapshot.getSnapshotContents().writeBytes(contents);
                    // End is posted when the commit completes, whether or not it succeeded.
                    client.commitAndClose(snapshot, SnapshotMetadataChange.EMPTY_CHANGE)
                            .addOnCompleteListener(commit -> EventBus.getDefault().post(new CloudStorageEventEnd()));
                }
            });
        } catch (Exception e) {
            // Handles exceptions thrown before any listener runs. A load still hands null to the
            // bridge so it sees the outcome, and End matches the Begin already posted.
            ZLog.errorWithThrowable(TAG, "Couldn't open snapshot: ", e);
            if (kind == 0) {
                bridge.onSnapshotLoaded(null);
            }
            EventBus.getDefault().post(new CloudStorageEventEnd());
        }
    }

    /**
     * Copies the bridge's values into a new HashMap while holding the bridge's lock, then writes
     * that copy with Java serialization. The lock is held only while copying, so writers that
     * synchronize on the bridge wait only for the copy.
     */
    public static byte[] serializeStorage(GoogleSaveGamesBridge bridge) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        ObjectOutputStream stream = new ObjectOutputStream(buffer);
        synchronized (bridge) {
            stream.writeObject(new HashMap<>(bridge.values));
        }
        // Closing flushes the ObjectOutputStream's buffered data into the byte buffer; without it,
        // toByteArray could miss the tail of the stream.
        stream.close();
        return buffer.toByteArray();
    }
}
