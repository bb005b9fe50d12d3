// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: one registration token for this installation, made once and kept in memory.
package com.google.firebase.messaging;

import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.Executor;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    /** Whether the token API is switched off. */
    public final MessagingSettings d = new MessagingSettings();
    /** Runs token work; the stand-in has no network wait, so it runs in place. */
    public final Executor g = Runnable::run;
    /** The registration token: one set here wins, else the first request makes it. */
    public String token;

    public static synchronized FirebaseMessaging getInstance(FirebaseApp app) {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public synchronized String blockingGetToken() throws IOException {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
