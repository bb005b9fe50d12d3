/*
 * Bridges an age-signals check on Android to native code. The constructor wraps an
 * AgeSignalsClientWrapper, built from the global context, in an EventBridge, and takes the thread
 * manager from ServiceLocator. performRequest hands an AgeRequestRunnable holding this object to
 * the UI thread and returns at once. Because the native callbacks are private, code outside this
 * class reports outcomes only through the public report methods.
 */
package com.zf3.agerestriction;

import android.content.Context;

import com.zf3.core.ServiceLocator;
import com.zf3.threads.AndroidThreadManager;

import unnamed.AgeRequestRunnable;
import unnamed.AgeSignalsClientWrapper;
import unnamed.EventBridge;

public class AndroidAgeRestriction {

    public final EventBridge ageSignalsClient;

    public final AndroidThreadManager threadManager;

    /**
     * Passed unchanged to native code as the origin of a successful age signal.
     */
    public enum Source {
        Unknown,
        SelfDeclared,
        GuardianDeclared,
        Verified
    }

    public AndroidAgeRestriction() {
        Context context = ServiceLocator.instance().getGlobalContext();
        AgeSignalsClientWrapper connection = new AgeSignalsClientWrapper(context);
        ageSignalsClient = new EventBridge(connection);

        // Both dependencies are read once here and kept in final fields, so ServiceLocator must
        // already provide them when this object is built.
        threadManager = ServiceLocator.instance().get(AndroidThreadManager.class);
    }

    public static boolean isSupported() {
        return true;
    }

    public final void reportFailure(int errorCode, String error, boolean canRetry) {
        nativeOnFailure(errorCode, error, canRetry);
    }

    public final void reportSuccess(Integer age, Integer upper, boolean proceedSignal, Source signalSource) {
        nativeOnSuccess(age, upper, proceedSignal, signalSource);
    }

    /**
     * Uses error code 0 and marks the failure as retryable, unlike reportUnknownStatus, which uses
     * the same code but is not retryable.
     */
    public final void reportNoActivity() {
        nativeOnFailure(0, "No activity available.", true);
    }

    public final void reportUnknownStatus() {
        nativeOnFailure(0, "Unknown age signals status.", false);
    }

    public void performRequest() {
        threadManager.runOnUIThread(new AgeRequestRunnable(this, (byte) 0));
    }

    private native void nativeOnFailure(int errorCode, String error, boolean canRetry);

    private native void nativeOnSuccess(Integer age, Integer upper, boolean proceedSignal, Source signalSource);

}
