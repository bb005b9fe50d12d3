package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Fetches the push token on the messaging executor and completes the task with it. Tag 9 is the
 * token fetch.
 */
public final class BackgroundTask implements Runnable {
    public final FirebaseMessaging messaging;
    public final TaskCompletionSource source;
    public final byte tag;

    public BackgroundTask(FirebaseMessaging messaging, TaskCompletionSource source, byte tag) {
        this.messaging = messaging;
        this.source = source;
        this.tag = tag;
    }

    @Override
    public final void run() {
        try {
            source.setResult(messaging.blockingGetToken());
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
