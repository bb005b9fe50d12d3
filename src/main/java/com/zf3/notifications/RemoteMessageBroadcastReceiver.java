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
            int i = BitUtil.readInt("id", -1, extras);
            int i2 = BitUtil.readInt("delay", 1, extras);
            String string = extras.getString("title");
            String string2 = extras.getString("content");
            String string3 = extras.getString("customData");
            if (string != null || string2 != null || string3 != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", i);
                bundle.putString("title", string);
                bundle.putString("message", string2);
                if (string3 != null) {
                    try {
                        JSONObject jSONObject = new JSONObject(string3);
                        Iterator<String> keys = jSONObject.keys();
                        while (keys.hasNext()) {
                            String next = keys.next();
                            String string4 = jSONObject.getString(next);
                            Bundle bundle2;
                            // Nested JSON objects become nested bundles; other values stay strings
                            try {
                                bundle2 = new Bundle();
                                JSONObject jSONObject2 = new JSONObject(string4);
                                Iterator<String> keys2 = jSONObject2.keys();
                                while (keys2.hasNext()) {
                                    String next2 = keys2.next();
                                    bundle2.putString(next2, jSONObject2.getString(next2));
                                }
                            } catch (JSONException e) {
                                bundle2 = null;
                            }
                            if (bundle2 != null) {
                                bundle.putBundle(next, bundle2);
                            } else {
                                bundle.putString(next, string4);
                            }
                        }
                    } catch (JSONException e) {
                        Log.e("Notifications", "Custom data object is not a valid JSON: ", e);
                    }
                }
                Logger2.scheduleNotification(context, i, i2, bundle);
            }
        }
    }
}
