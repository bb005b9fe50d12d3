/*
 * Forwards ad events from an ad SDK to native code on the game thread, and leaves caching,
 * showing, readiness and cleanup to subclasses. SDK listeners call the public on* methods. Each
 * one wraps its arguments in a lambda and passes it to sendCallback. sendCallback queues the
 * lambda on the game thread through AndroidThreadManager. There a private callOn* helper casts the
 * arguments back to the generic types and calls the matching native method. No state is kept
 * between callbacks.
 */
package com.ixvotix.core.adsource;

import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;
import com.zf3.threads.AndroidThreadManager;

public abstract class AndroidAbstractInterstitialAdSource<AdInfo, AdReward> {
    private static final String TAG = "AndroidAdSource";

    public abstract void cache();
    public abstract void show(String location, String userId);
    public abstract boolean isReady();
    public abstract void cleanup();

    /**
     * Looks up the thread manager again on every call instead of keeping it. When none is
     * registered, the event is only logged and dropped, so native code never receives it.
     */
    private void sendCallback(Runnable task) {
        AndroidThreadManager threadManager = ServiceLocator.instance().get(AndroidThreadManager.class);
        if (threadManager != null) {
            threadManager.runOnGameThread(task);
        } else {
            ZLog.errorMessage(TAG, "Thread manager is absent! Can't send callbacks.");
        }
    }

    public void onError(String error, int errorCode, AdInfo info) {
        sendCallback(() -> callOnError(error, errorCode, info));
    }

    /**
     * The cast to AdInfo is unchecked under erasure, so it makes no runtime type check here; the
     * value reaches the native method as given.
     */
    private void callOnError(String error, int errorCode, Object info) {
        onErrorNative(error, errorCode, (AdInfo) info);
    }

    /**
     * Implemented in native code; when reached through onError it runs on the game thread, not on
     * the SDK's calling thread.
     */
    public native void onErrorNative(String error, int errorCode, AdInfo info);

    public void onLoadFailed(String error, int errorCode) {
        sendCallback(() -> callOnLoadFailed(error, errorCode));
    }

    private void callOnLoadFailed(String error, int errorCode) {
        onLoadFailedNative(error, errorCode);
    }

    public native void onLoadFailedNative(String error, int errorCode);

    public void onLoaded(AdInfo info) {
        sendCallback(() -> callOnLoaded(info));
    }

    private void callOnLoaded(Object info) {
        onLoadedNative((AdInfo) info);
    }

    public native void onLoadedNative(AdInfo info);

    public void onRevenueReceived(AdInfo info) {
        sendCallback(() -> callOnRevenueReceived(info));
    }

    private void callOnRevenueReceived(Object info) {
        onRevenueReceivedNative((AdInfo) info);
    }

    public native void onRevenueReceivedNative(AdInfo info);

    public void onRewarded(AdReward reward, AdInfo adInfo) {
        sendCallback(() -> callOnRewarded(reward, adInfo));
    }

    private void callOnRewarded(Object reward, Object adInfo) {
        onRewardedNative((AdReward) reward, (AdInfo) adInfo);
    }

    public native void onRewardedNative(AdReward reward, AdInfo adInfo);

    public void onWasClosed(boolean completed, AdInfo info) {
        sendCallback(() -> callOnWasClosed(completed, info));
    }

    private void callOnWasClosed(boolean completed, Object info) {
        onWasClosedNative(completed, (AdInfo) info);
    }

    public native void onWasClosedNative(boolean completed, AdInfo info);

    public void onWasPressed(AdInfo info) {
        sendCallback(() -> callOnWasPressed(info));
    }

    private void callOnWasPressed(Object info) {
        onWasPressedNative((AdInfo) info);
    }

    public native void onWasPressedNative(AdInfo info);

    public void onWillBeShown(AdInfo info) {
        sendCallback(() -> callOnWillBeShown(info));
    }

    private void callOnWillBeShown(Object info) {
        onWillBeShownNative((AdInfo) info);
    }

    public native void onWillBeShownNative(AdInfo info);
}
