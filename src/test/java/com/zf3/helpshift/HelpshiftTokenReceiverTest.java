/*
 * Checks that once the Helpshift bridge is initialized, a token broadcast inside the app's own
 * package ends up stored on the shared SDK components. The broadcast is delivered on the main
 * looper, so the test idles that looper before it reads the token.
 */
package com.zf3.helpshift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.HelpshiftBridge;
import unnamed.SdkComponents;

@RunWith(RobolectricTestRunner.class)
public class HelpshiftTokenReceiverTest {
  @Test
  public void firebaseTokenIsRegisteredWithHelpshift() throws Exception {
    Application application = RuntimeEnvironment.getApplication();
    HelpshiftBridge.initialize(application, new HashMap<>());
    Intent intent = new Intent("com.zf3.notifications.FIREBASE_TOKEN_RECEIVED");
    // Setting the package limits the broadcast to receivers in this app.
    intent.setPackage(application.getPackageName());
    intent.putExtra("token", "push-token");
    application.sendBroadcast(intent);
    // Without idling, the receiver would not have run yet and the token would still be unset.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("push-token", SdkComponents.instance.pushToken);
  }
}
