/*
 * Bridges native game code to the Tapjoy SDK for connecting, setting the user ID, applying privacy
 * flags and handling offerwall placements. connect applies the privacy policy first and then calls
 * the SDK connect, handing a ConnectListener built on this object. Placements are cached by name:
 * requestOfferwall creates or reuses a placement and requests its content, while showOfferwall
 * shows only a cached placement whose content is ready, so a request has to come first. The native
 * methods at the end are JNI entry points, and postToGameThread passes Runnables to the game
 * thread through the thread manager obtained at construction.
 */
package com.ixvotix.plugins.tapjoy;

import com.tapjoy.TJLogLevel;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPrivacyPolicy;
import com.tapjoy.TJStatus;
import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;
import com.zf3.threads.AndroidThreadManager;

import java.util.HashMap;
import java.util.Hashtable;

import unnamed.ConnectListener;
import unnamed.EventBridge;
import unnamed.UserIdCallback;

public class Tapjoy {
    /**
     * Maps a placement name to its TJPlacement. The map is raw, so values are cast when read, and
     * this class never removes an entry.
     */
    public final HashMap placements;
    public final AndroidThreadManager threadManager;

    public Tapjoy() {
        placements = new HashMap<>();
        // postToGameThread checks this field for null before using it.
        threadManager = ServiceLocator.instance().get(AndroidThreadManager.class);
    }

    public void connect(
            String userId,
            int isSubjectToGdpr,
            int hasUserConsent,
            int isBelowConsentAge,
            boolean optOutAdvertisingId) {
        ZLog.verbose("Tapjoy", "Connect. [userId = " + userId + "]");
        // The privacy policy is set before the connect call below is made.
        applyPrivacy(isSubjectToGdpr, hasUserConsent, isBelowConsentAge, optOutAdvertisingId);

        Hashtable<String, Object> properties = new Hashtable<>();
        // The SDK is asked to log only errors.
        properties.put("TJC_OPTION_LOGGING_LEVEL", TJLogLevel.ERROR);

        // userId must be non-null; an empty string leaves TJC_OPTION_USER_ID out instead of
        // sending an empty ID.
        if (!userId.isEmpty()) {
            properties.put("TJC_OPTION_USER_ID", userId);
        }

        // Connect to the Tapjoy platform
        String sdkKey = "YOUR_TAPJOY_SDK_KEY";
        com.tapjoy.Tapjoy.connect(
                ServiceLocator.instance().getGlobalContext(),
                sdkKey,
                properties,
                new ConnectListener(this));
    }

    public void setUserId(String userId) {
        ZLog.verbose("Tapjoy", "SetUserId. [userId = " + userId + "]");
        com.tapjoy.Tapjoy.setUserID(
                userId,
                new UserIdCallback((byte) 6));
    }

    public void updatePrivacy(
            int isSubjectToGdpr,
            int hasUserConsent,
            int isBelowConsentAge,
            boolean optOutAdvertisingId) {
        ZLog.verbose("Tapjoy", "UpdatePrivacy.");
        // The privacy policy is updated without reconnecting.
        applyPrivacy(isSubjectToGdpr, hasUserConsent, isBelowConsentAge, optOutAdvertisingId);
    }

    // *** Offerwall

    public void requestOfferwall(String placementName) {
        ZLog.verbose("Tapjoy", "RequestOfferwall. [" + placementName + "]");
        // A name gets a TJPlacement once, and later requests reuse it and call requestContent
        // again.
        TJPlacement offerwall = (TJPlacement) placements.get(placementName);
        if (offerwall == null) {
            offerwall = com.tapjoy.Tapjoy.getPlacement(
                    placementName,
                    new EventBridge(this));
            placements.put(placementName, offerwall);
        }
        offerwall.requestContent();
    }

    public void showOfferwall(String placementName) {
        TJPlacement offerwall = (TJPlacement) placements.get(placementName);
        // This covers both a name that was never requested and a placement whose content has not
        // loaded; either way only a log line is written.
        if (offerwall == null || !offerwall.isContentReady()) {
            ZLog.verbose("Tapjoy", "ShowOfferwall skipped, the content is not ready. [" + placementName + "]");
            return;
        }
        ZLog.verbose("Tapjoy", "ShowOfferwall. [" + placementName + "]");
        offerwall.showContent();
    }


    /**
     * When no thread manager is available, the callback is logged as dropped and never run.
     */
    public final void postToGameThread(Runnable callback) {
        if (threadManager == null) {
            ZLog.error("Tapjoy", "Thread manager is absent, the callback is dropped.");
            return;
        }
        threadManager.runOnGameThread(callback);
    }

    /**
     * Configure the Tapjoy platform with user
     * privacy related information.
     */
    public static void applyPrivacy(
            int isSubjectToGdpr,
            int hasUserConsent,
            int isBelowConsentAge,
            boolean optOutAdvertisingId) {
        TJPrivacyPolicy policy = com.tapjoy.Tapjoy.getPrivacyPolicy();
        // Each int is a tri-state: negative gives UNKNOWN, positive gives TRUE and zero gives
        // FALSE, so -1 becomes UNKNOWN, 0 FALSE and 3 TRUE.
        policy.setSubjectToGDPR(isSubjectToGdpr < 0 ? TJStatus.UNKNOWN : (
                isSubjectToGdpr > 0 ? TJStatus.TRUE : TJStatus.FALSE));
        policy.setUserConsent(hasUserConsent < 0 ? TJStatus.UNKNOWN : (
                hasUserConsent > 0 ? TJStatus.TRUE : TJStatus.FALSE));
        policy.setBelowConsentAge(isBelowConsentAge < 0 ? TJStatus.UNKNOWN : (
                isBelowConsentAge > 0 ? TJStatus.TRUE : TJStatus.FALSE));
        // The advertising ID opt-out is a plain boolean and has no unknown state.
        com.tapjoy.Tapjoy.optOutAdvertisingID(
                ServiceLocator.instance().getGlobalContext(),
                optOutAdvertisingId);
    }

    /**
     * Declared native, so they are implemented through JNI, and calling one before its library is
     * loaded throws UnsatisfiedLinkError.
     */
    public native void nativeOnConnected();
    public native void nativeOnConnectFailed(int code, String message);
    public native void nativeOnOfferwallReady(String placement);
    public native void nativeOnOfferwallShown(String placement);
    public native void nativeOnOfferwallDismissed(String placement);
    public native void nativeOnOfferwallRequestFailed(String placement, int code, String message);
}
