/*
 * Checks that AndroidHelpshiftDelegate passes Helpshift SDK events to the engine, as recorded by
 * ShadowAndroidHelpshiftDelegate, and passes nothing after cleanup().
 */
package com.zf3.helpshift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AuthFailureReason;
import unnamed.HelpshiftBridge;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowAndroidHelpshiftDelegate.class})
public class AndroidHelpshiftDelegateTest {
  @Before
  public void setUp() throws Exception {
    ShadowAndroidHelpshiftDelegate.calls.clear();
    HelpshiftBridge.initialize(RuntimeEnvironment.getApplication(), new HashMap<>());
  }

  @Test
  public void sdkEventsReachEngineUntilCleanup() {
    AndroidHelpshiftDelegate delegate = new AndroidHelpshiftDelegate();
    AndroidHelpshift helpshift = new AndroidHelpshift();
    // Invalid identity JSON is expected to come back as an identityDataInvalid identity error once
    // the main looper runs.
    helpshift.addUserIdentities("not json");
    shadowOf(Looper.getMainLooper()).idle();
    delegate.onEventOccurred("conversationStart", new HashMap<>());
    // With an empty data map, the unread-count event adds nothing to the expected calls.
    delegate.onEventOccurred("receivedUnreadMessageCount", new HashMap<>());
    delegate.onUserAuthenticationFailure(AuthFailureReason.REASON_INVALID_AUTH_TOKEN);

    delegate.cleanup();
    // The same bad input after cleanup() must leave the list with only the three earlier calls.
    helpshift.addUserIdentities("not json");
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Arrays.asList("onIdentityError:identityDataInvalid", "onConversationStarted", "onAuthenticationFailed"),
        ShadowAndroidHelpshiftDelegate.calls);
  }
}
