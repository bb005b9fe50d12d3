package com.lanrodex.sdk;

import android.app.Activity;

/**
 * Java-side set-up of the voice SDK: hands the application context to the audio bridge, which the
 * native engine reaches through AndroidAudioBridge.getInstance(). Calling it again only refreshes
 * the context.
 */
public class JniHelpers {
    public static void init(Activity activity) {
        if (activity != null) {
            AndroidAudioBridge.getInstance().setContext(activity.getApplicationContext());
        }
    }
}
