// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: keeps the registration token it is given in memory.
package com.google.firebase.messaging;

import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.util.concurrent.Executor;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    /** Whether the token API is switched off. */
    public final MessagingSettings d = new MessagingSettings();
    /** Runs token work; the stand-in has no network wait, so it runs in place. */
    public final Executor g = Runnable::run;
    /** The registration token, once the messaging server has handed one out. */
    public String token;

    public static synchronized FirebaseMessaging getInstance(FirebaseApp app) {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public String blockingGetToken() throws IOException {
        if (token == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        return token;
    }
}
