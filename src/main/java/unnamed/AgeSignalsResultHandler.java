/*
 * Handles the outcome of age-signal tasks for an AndroidAgeRestriction and hands every result to
 * the restriction's game thread. Kind 0 reads a status result and either reports it at once or,
 * for status 1, starts an age-range request whose success and failure come back to new handlers of
 * this class; other kinds read the range result. Both stages share one failure path.
 */
package unnamed;

import com.google.android.gms.internal.playcore_age_signals.zzo;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.zf3.agerestriction.AndroidAgeRestriction;
import com.zf3.threads.AndroidThreadManager;

public final class AgeSignalsResultHandler implements OnSuccessListener, OnFailureListener {
    // 0 handles the status check result; any other value handles the age range result.
    public final byte kind;
    public final AndroidAgeRestriction restriction;

    public AgeSignalsResultHandler(AndroidAgeRestriction restriction, byte kind) {
        this.kind = kind;
        this.restriction = restriction;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception e) {
        // Exceptions other than AgeSignalsException are reported with code 0.
        int errorCode = e instanceof AgeSignalsException ? ((AgeSignalsException) e).errorCode() : 0;
        String message = e.getMessage() != null ? e.getMessage() : e.toString();
        // Only codes -3, -5 and -8 mark a failure as retryable; any other code, including 0, is
        // reported as not retryable.
        boolean retryable = errorCode == -3 || errorCode == -5 || errorCode == -8;
        restriction.threadManager.runOnGameThread(
                () -> restriction.reportFailure(errorCode, message, retryable));
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        if (kind == 0) {
            SingleStatusResult singleStatusResult = (SingleStatusResult) obj;
            AndroidAgeRestriction.Source source = AndroidAgeRestriction.Source.Unknown;
            AndroidThreadManager androidThreadManager = restriction.threadManager;
            Integer code = singleStatusResult.code;
            // A null status code is treated as 0, which takes the same branch as 2.
            switch (code == null ? 0 : code.intValue()) {
                case 1:
                    EventBridge eventBridge = restriction.ageSignalsClient;
                    AgeSignalsCallback ageSignalsCallback = new AgeSignalsCallback((byte) 25);
                    AgeSignalsClientWrapper ageSignalsClientWrapper = (AgeSignalsClientWrapper) eventBridge.delegate;
                    zzo client = ageSignalsClientWrapper.client;
                    Task task;
                    // With no client the request fails at once with failedTask(-2), and a client
                    // that is not ready fails with -6; either way the failure handler attached
                    // below runs.
                    if (client == null) {
                        task = AgeSignalsClientWrapper.failedTask(-2);
                    } else if (!ageSignalsClientWrapper.isReady()) {
                        task = AgeSignalsClientWrapper.failedTask(-6);
                    } else {
                        TaskCompletionSource completionSource = new TaskCompletionSource<>();
                        client.zzt(new AgeSignalsRequest(ageSignalsClientWrapper, completionSource, completionSource,
                                ageSignalsCallback, (byte) 0), completionSource);
                        task = completionSource.getTask();
                    }
                    // Kind 2 reads the range result on success; the kind 1 handler only uses the
                    // shared failure path.
                    task.addOnSuccessListener(new AgeSignalsResultHandler(restriction, (byte) 2))
                            .addOnFailureListener(new AgeSignalsResultHandler(restriction, (byte) 1));
                    return;
                case 0:
                case 2:
                    break;
                // Status 3 reports success with no age range and true as the fourth argument;
                // statuses 0 and 2 take the break and report the same with false.
                case 3:
                    androidThreadManager.runOnGameThread(new ReportSuccessTask(restriction, null, null, true, source));
                    return;
                default:
                    // Any status other than 0 to 3 posts a ReportNoActivityTask instead of a
                    // success.
                    androidThreadManager.runOnGameThread(new ReportNoActivityTask(restriction, (byte) 2));
                    return;
            }
            androidThreadManager.runOnGameThread(new ReportSuccessTask(restriction, null, null, false, source));
            return;
        }
        MultiStatusResult multiStatusResult = (MultiStatusResult) obj;
        Integer minAge = multiStatusResult.minAge;
        Integer maxAge = multiStatusResult.maxAge;
        Integer sourceCode = multiStatusResult.sourceCode;
        AndroidAgeRestriction.Source source;
        // Source codes map as 1 to SelfDeclared, 2 to GuardianDeclared, 3 or 4 to Verified, and
        // null, 0 or anything else to Unknown.
        if (sourceCode == null) {
            source = AndroidAgeRestriction.Source.Unknown;
        } else {
            int intValue = sourceCode.intValue();
            if (intValue == 0) {
                source = AndroidAgeRestriction.Source.Unknown;
            } else if (intValue == 1) {
                source = AndroidAgeRestriction.Source.SelfDeclared;
            } else if (intValue == 2) {
                source = AndroidAgeRestriction.Source.GuardianDeclared;
            } else if (intValue == 3 || intValue == 4) {
                source = AndroidAgeRestriction.Source.Verified;
            } else {
                source = AndroidAgeRestriction.Source.Unknown;
            }
        }
        restriction.threadManager.runOnGameThread(new ReportSuccessTask(restriction, minAge, maxAge, true, source));
    }
}
