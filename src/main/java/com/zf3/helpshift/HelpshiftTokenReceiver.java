/*
 * Takes a push token from the intent's "token" extra and enqueues it on the SDK task runner,
 * provided the OS passes HelpshiftHelpers.isSupported() and the SDK is installed. Missing extras,
 * a null or empty token, an older OS or an absent SDK all drop the broadcast silently.
 */
package com.zf3.helpshift;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.util.Log;

import unnamed.Logger2;
import unnamed.SdkComponents;
import unnamed.SdkUtils;
import unnamed.StringCommand;

public class HelpshiftTokenReceiver extends BroadcastReceiver {
  @Override
  public final void onReceive(final Context context, final Intent intent) {
    final BaseBundle extras = intent.getExtras();
    if (extras != null) {
      final String token = extras.getString("token");
      if (token != null && !token.isEmpty() && HelpshiftHelpers.isSupported()) {
        Log.d("Helpshift", "Token received.");
        if (SdkComponents.isInstalled()) {
          Logger2.logDebug("Helpshift", "Registering push token, token is empty?- " + SdkUtils.isNullOrEmpty(token), null);
          SdkComponents sdk = SdkComponents.instance;
          sdk.taskRunner.enqueue( new StringCommand(sdk, token, (byte) 2));
        }
      }
    }
  }
}
