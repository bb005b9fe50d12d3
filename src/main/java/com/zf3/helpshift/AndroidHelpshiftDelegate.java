/*
 * Receives SDK events by registering itself with DelegateRegistry when constructed, and forwards
 * each event to a native callback. Event names found in identityErrorCodes are logged as errors
 * and reported through onIdentityError. Other names are matched in a switch, each mapping to one
 * callback, and unknown names are only logged. Authentication failures go to
 * onAuthenticationFailed. cleanup clears the registration made by the constructor.
 */
package com.zf3.helpshift;

import androidx.annotation.NonNull;

import com.zf3.core.ZLog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import unnamed.AuthFailureReason;
import unnamed.DelegateRegistry;

public class AndroidHelpshiftDelegate {
  public AndroidHelpshiftDelegate() {
    // It is required to set as Delegate to receive SDK events
    DelegateRegistry.setDelegate(this);
  }

  /**
   * Call this when the instance should stop receiving SDK events; it undoes the constructor's
   * registration.
   */
  public void cleanup() {
    DelegateRegistry.setDelegate(null);
  }

  // -----------------------------------------------------------------------------------------------
  // Private native methods to dispatch SDK events to native code
  // -----------------------------------------------------------------------------------------------
  private native void onIdentityError(String errorType);
  private native void onAuthenticationFailed();
  private native void onSessionStarted();
  private native void onSessionEnded();
  private native void onUnreadMessageCount(int count);
  private native void onConversationStarted();
  private native void onConversationEnded();
  private native void onSessionExpired();
  private native void onRefreshUserCredentials();

  /**
   * Event names treated as identity errors. They are checked before the switch, so a name listed
   * here never reaches the switch cases.
   */
  public static final HashSet<String> identityErrorCodes = new HashSet<String>(Arrays.asList(
      "identityTokenInvalid",
      "iatIsMandatory",
      "identityDataInvalid",
      "identityDataLimitExceeded",
      "identityDataSyncFailed",
      "masterAttributesValidationFailed",
      "masterAttributesSyncFailed",
      "masterAttributesLimitExceeded",
      "appAttributesValidationFailed",
      "appAttributesSyncFailed",
      "appAttributesLimitExceeded",
      "identityFeatureNotEnabled"
  ));

  /**
   * event must be non-null, since switching on a null String throws. Unmatched names fall through
   * the switch with only the debug log.
   */
  public void onEventOccurred(@NonNull final String event, final Map<String, Object> data) {
    if (identityErrorCodes.contains(event)) {
      ZLog.error("Helpshift", "Identity error: " + event + ". Data: " + data);
      onIdentityError(event);
    } else {
      ZLog.debug("Helpshift", "Event: " + event);
      switch (event) {
        case "helpshiftSessionStarted":
          onSessionStarted();

          break;
        case "helpshiftSessionEnded":
          onSessionEnded();

          break;
        case "receivedUnreadMessageCount":
          // data must be non-null for this event, and count must be an Integer for the cast to
          // succeed. A missing count skips the callback.
          final Object count = data.get("count");
          if (count != null) {
            onUnreadMessageCount((Integer) count);
          }

          break;
        case "conversationStart":
          onConversationStarted();

          break;
        case "conversationEnd":
          onConversationEnded();

          break;
        case "userSessionExpired":
          onSessionExpired();

          break;
        case "refreshUserCredentials":
          onRefreshUserCredentials();

          break;
      }
    }
  }

  /**
   * The reason is only logged; the native callback receives no argument.
   */
  public void onUserAuthenticationFailure(final AuthFailureReason authenticationFailure) {
    ZLog.error("Helpshift", "Authentication failed: " + authenticationFailure);
    onAuthenticationFailed();
  }
}
