// Stand-in for Firebase Cloud Messaging's internal settings that FirebaseMessaging holds as field d.
package com.google.firebase.messaging;

public class MessagingSettings {
    /** True when the token API is switched off in the manifest; the app does not switch it off. */
    public boolean f() {
        return false;
    }
}
