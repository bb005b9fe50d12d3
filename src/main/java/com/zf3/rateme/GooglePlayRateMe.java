/*
 * Starts the Google Play in-app review flow for a native caller and reports results back through
 * native callbacks that carry a stored handle. show builds a review service from the application
 * context and gets a task that either fails at once, when there is no Play Store connection, or
 * completes once a request posted to the connection's handler finishes. A ReviewTaskListener that
 * holds this object and the manager is attached to that task. The notify methods pass results to
 * native code; after cleanup they pass a zero handle.
 */
package com.zf3.rateme;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.b;
import com.zf3.core.ServiceLocator;
import com.zf3.threads.AndroidThreadManager;

import java.util.HashMap;
import java.util.Locale;

import unnamed.PlayCoreLogger;
import unnamed.PlayStoreConnection;
import unnamed.ReviewErrors;
import unnamed.ReviewInfoRequest;
import unnamed.ReviewInfoRequestTask;
import unnamed.ReviewService;
import unnamed.ReviewTaskListener;
import unnamed.fu4;

public class GooglePlayRateMe
{
    public GooglePlayRateMe(long nativeHandle)
    {
        m_nativeHandle = nativeHandle;
        // Looked up once here and kept in a public final field.
        threadManager = ServiceLocator.instance().get(AndroidThreadManager.class);
    }

    public void cleanup()
    {
        m_nativeHandle = 0;
    }

    public void show()
    {
        Context gameContext = ServiceLocator.instance().getGlobalContext();
        Context applicationContext = gameContext.getApplicationContext();
        // Falls back to the given context when getApplicationContext returns null.
        if(applicationContext == null)
            applicationContext = gameContext;

        ReviewService reviewService = new ReviewService(applicationContext);
        b manager = new b(reviewService);
        ReviewService service = manager.a;
        String packageName = service.packageName;
        PlayCoreLogger logger = ReviewService.logger;
        // Logs the package name the review is requested for.
        logger.info("requestInAppReview (%s)", packageName);
        PlayStoreConnection connection = service.connection;
        Task task;
        // Without a Play Store connection the review info request fails right away.
        if(connection == null)
        {
            Object[] logArgs = new Object[0];
            // The message is built only when error logging is enabled for the "PlayCore" tag.
            if(Log.isLoggable("PlayCore", Log.ERROR))
                Log.e("PlayCore", PlayCoreLogger.format(logger.tag, "Play Store app is either not installed or not the official version", logArgs));
            Locale locale = Locale.getDefault();
            // -1 is used both in the message text and in the Status. The detail part is empty when
            // ReviewErrors.messages has no entry for -1.
            Integer errorCode = -1;
            HashMap errorMessages = ReviewErrors.messages;
            Integer errorKey = -1;
            String message = String.format(locale, "Review Error(%d): %s", errorCode,
                    !errorMessages.containsKey(errorKey) ? ""
                    : (String) errorMessages.get(errorKey)
                    + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                    + (String) ReviewErrors.codeNames.get(errorKey) + ")");
            Status status = new Status(-1, message);
            // An already failed task lets the listener attached below handle this case the same
            // way as a real request.
            task = Tasks.forException(new fu4(status));
        }
        else
        {
            // The task returned below completes once a result or an exception is set on this
            // source.
            TaskCompletionSource source = new TaskCompletionSource<>();
            ReviewInfoRequest request = new ReviewInfoRequest(service, source, source);
            ReviewInfoRequestTask requestRunnable = new ReviewInfoRequestTask(connection, source, source, request);
            // The request runs on the connection's handler thread, not on the caller's.
            connection.handler().post(requestRunnable);
            task = source.getTask();
        }
        // One listener is attached in both branches, so completion and failure are handled in one
        // place.
        task.addOnCompleteListener(new ReviewTaskListener(this, manager, (byte) 23));
    }

    public final AndroidThreadManager threadManager;

    /**
     * Each notify method passes the current handle, which is 0 after cleanup.
     */
    public final void notifyPopupShown()
    {
        onPopupShown(m_nativeHandle);
    }

    public final void notifyLaunchFailed()
    {
        onFail(m_nativeHandle, "Failed to launch review flow.");
    }

    public final void notifyInfoRequestFailed()
    {
        onFail(m_nativeHandle, "Failed to request review info.");
    }

    /**
     * Not final so that cleanup can set it to 0.
     */
    public long m_nativeHandle;

    private native void onPopupShown(long nativeHandle);
    private native void onFail(long nativeHandle, String reason);
}
