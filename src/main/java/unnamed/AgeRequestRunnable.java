/*
 * Starts an age signals check on the client held by the restriction's wrapper and turns a missing
 * or unready client into an already failed task. Whether it succeeds or fails, the outcome reaches
 * AgeSignalsResultHandler. With no current activity it only reports that to the restriction and
 * builds no task.
 */
package unnamed;

import com.google.android.gms.internal.playcore_age_signals.zzo;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.zf3.agerestriction.AndroidAgeRestriction;
import com.zf3.core.ServiceLocator;

/**
 * kind 0 starts the age signals status check. Its result goes to AgeSignalsResultHandler kind 0.
 */
public final class AgeRequestRunnable implements Runnable {
    public final byte kind;
    public final AndroidAgeRestriction restriction;

    public AgeRequestRunnable(AndroidAgeRestriction restriction, byte kind) {
        this.kind = kind;
        this.restriction = restriction;
    }

    @Override
    public void run() {
        if (ServiceLocator.instance().getActivity() == null) {
            restriction.reportNoActivity();
            return;
        }
        // The cast assumes the restriction's client delegate is an AgeSignalsClientWrapper; any
        // other delegate throws ClassCastException.
        AgeSignalsClientWrapper ageSignalsClientWrapper = (AgeSignalsClientWrapper) restriction.ageSignalsClient.delegate;
        zzo client = ageSignalsClientWrapper.client;
        Task task;
        // Same as the age range request in AgeSignalsResultHandler: no client fails with -2, a
        // client that is not ready with -6.
        if (client == null) {
            task = AgeSignalsClientWrapper.failedTask(-2);
        } else if (!ageSignalsClientWrapper.isReady()) {
            task = AgeSignalsClientWrapper.failedTask(-6);
        } else {
            // The completion source goes to both the request and zzt, and its task is the one the
            // listeners below attach to.
            TaskCompletionSource completionSource = new TaskCompletionSource<>();
            client.zzt(new AgeSignalsRequest(ageSignalsClientWrapper, completionSource, completionSource,
                    new AgeSignalsCallback((byte) 25), (byte) 1), completionSource);
            task = completionSource.getTask();
        }
        task.addOnSuccessListener(new AgeSignalsResultHandler(restriction, (byte) 0))
                .addOnFailureListener(new AgeSignalsResultHandler(restriction, (byte) 0));
    }
}
