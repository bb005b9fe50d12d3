/*
 * Forwards each install broadcast it receives to two other receivers in turn, the Adjust referrer
 * receiver first and the UTM install receiver second.
 */
package com.zf.zbuild;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReceiver extends BroadcastReceiver {

    @Override
    final public void onReceive(Context context, Intent intent) {
        {
            new com.adjust.sdk.AdjustReferrerReceiver().onReceive(context, intent);
        }
        {
            new com.zf3.analytics.UtmInstallReceiver().onReceive(context, intent);
        }
    }
}
