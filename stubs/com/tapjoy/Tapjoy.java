// Stand-in for the Tapjoy SDK's entry point: connect succeeds on the main looper, settings are kept in memory.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class Tapjoy {
    private static final TJPrivacyPolicy privacyPolicy = new TJPrivacyPolicy();
    private static String userId;
    private static boolean advertisingIdOptedOut;

    /**
     * Unlike Tapjoy, which can report onConnectFailure, this stub ignores the context and SDK key
     * and always posts onConnectSuccess.
     */
    public static void connect(Context context, String sdkKey, Hashtable<String, Object> connectFlags, TJConnectListener listener) {
        Object id = connectFlags.get("TJC_OPTION_USER_ID");
        if (id != null) {
            userId = (String) id;
        }
        new Handler(Looper.getMainLooper()).post(listener::onConnectSuccess);
    }

    public static void setUserID(String id, TJSetUserIDListener listener) {
        userId = id;
        new Handler(Looper.getMainLooper()).post(listener::onSetUserIDSuccess);
    }

    public static String getUserID() {
        return userId;
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }

    public static TJPrivacyPolicy getPrivacyPolicy() {
        return privacyPolicy;
    }

    public static void optOutAdvertisingID(Context context, boolean optOut) {
        advertisingIdOptedOut = optOut;
    }

    public static boolean isAdvertisingIdOptedOut() {
        return advertisingIdOptedOut;
    }
}
