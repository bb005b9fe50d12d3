/*
 * Records Play Games events and requests their upload, each as a task on the current Activity's UI
 * thread. Both paths go through requireSignedInActivity, which logs and returns null when the
 * player is signed out or no activity exists.
 */
package com.zf3.googleplayservices;

import android.app.Activity;

import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;

import java.util.ArrayList;

import unnamed.EventsUploadTask;
import unnamed.RecordEventTask;

public class PlayGamesGameStatsManager {
    public final ArrayList events;

    public PlayGamesGameStatsManager() {
        events = new ArrayList();
    }

    /**
     * Null means the caller must stop: a signed-out player logs a warning, and a missing activity
     * logs an error.
     */
    public static Activity requireSignedInActivity(String operation) {
        PlayGamesAccessPoint instance = ServiceLocator.instance().get(PlayGamesAccessPoint.class);
        if (!instance.signedIn()) {
            ZLog.warningText("GameStats", "Couldn't " + operation + ": user not authorized.");
            return null;
        }
        Activity activity = ServiceLocator.instance().getActivity();
        if (activity == null) {
            ZLog.error("GameStats", "Couldn't " + operation + ": no activity.");
        }
        return activity;
    }

    public void recordEvent(String eventId, String[] increment, long[] amount) {
        Activity activity = requireSignedInActivity("record event " + eventId);
        if (activity == null) {
            return;
        }
        // The id, names and amounts arrays are passed to RecordEventTask unchanged.
        activity.runOnUiThread(new RecordEventTask(this, eventId, increment, amount, activity, (byte) 4));
    }

    public void requestEventsUpload() {
        Activity activity = requireSignedInActivity("request events upload");
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new EventsUploadTask(this, activity, (byte) 0));
    }
}
