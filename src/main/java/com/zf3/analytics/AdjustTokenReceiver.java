/*
 * Passes a push token delivered by broadcast to Adjust. It reads the "token" extra and calls
 * Adjust.setPushToken with the receiving context, unless the extras or the token are absent.
 */
package com.zf3.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.util.Log;

import com.adjust.sdk.Adjust;

public class AdjustTokenReceiver extends BroadcastReceiver
{
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String token;
        BaseBundle bundle = intent.getExtras();
        if (bundle == null) return;
        token = bundle.getString("token");

        // An empty string is treated the same as a missing token and is not sent.
        if (token == null || token.isEmpty()) return;

        Adjust.setPushToken(token, context);
        Log.d("Adjust [J]", "Push token received.");
    }
}
