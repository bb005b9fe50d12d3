/*
 * Turns a broadcast with id, delay, title, content and customData extras into a notification
 * bundle in the layout NotificationPoster reads, with content stored as message, and passes it to
 * Logger2.scheduleNotification; customData is a JSON object whose top-level entries are copied in,
 * nested objects becoming bundles.
 */
package com.zf3.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BitUtil;
import unnamed.Logger2;

public class RemoteMessageBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // id falls back to -1 and delay to 1, matching AndroidNotificationManager.schedule.
            int id = BitUtil.readInt("id", -1, extras);
            int delay = BitUtil.readInt("delay", 1, extras);
            String title = extras.getString("title");
            String content = extras.getString("content");
            String customData = extras.getString("customData");
            // Nothing is scheduled unless at least one of the three text extras is present.
            if (title != null || content != null || customData != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                bundle.putString("title", title);
                bundle.putString("message", content);
                if (customData != null) {
                    try {
                        JSONObject customObject = new JSONObject(customData);
                        Iterator<String> keys = customObject.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // getString also returns non-string values as text, so a nested object
                            // arrives as its JSON string and is parsed again below.
                            String value = customObject.getString(key);
                            Bundle nestedBundle;
                            // Nested JSON objects become nested bundles; other values stay strings
                            try {
                                nestedBundle = new Bundle();
                                // For example {"channel_info": {"channel_id": "news"},
                                // "category_id": "c"} yields a channel_info bundle holding
                                // channel_id news plus a plain category_id string; nested values
                                // are all stored as strings.
                                JSONObject nestedObject = new JSONObject(value);
                                Iterator<String> nestedKeys = nestedObject.keys();
                                while (nestedKeys.hasNext()) {
                                    String nestedKey = nestedKeys.next();
                                    nestedBundle.putString(nestedKey, nestedObject.getString(nestedKey));
                                }
                            } catch (JSONException e) {
                                nestedBundle = null;
                            }
                            if (nestedBundle != null) {
                                bundle.putBundle(key, nestedBundle);
                            } else {
                                bundle.putString(key, value);
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed customData still schedules the notification, keeping any
                        // entries copied before the failure.
                        Log.e("Notifications", "Custom data object is not a valid JSON: ", e);
                    }
                }
                Logger2.scheduleNotification(context, id, delay, bundle);
            }
        }
    }
}
