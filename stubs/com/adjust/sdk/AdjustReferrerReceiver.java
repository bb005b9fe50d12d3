// Stand-in for the Adjust SDK's AdjustReferrerReceiver: keeps the last install referrer in memory.
package com.adjust.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AdjustReferrerReceiver extends BroadcastReceiver
{
    public static String referrer;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        referrer = intent.getStringExtra("referrer");
    }
}
