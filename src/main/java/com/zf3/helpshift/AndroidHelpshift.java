/*
 * Bridges native callers to the Helpshift SDK. Most public methods first check
 * SdkComponents.isInstalled(); if it passes, they log the call and enqueue a command object on the
 * shared SdkComponents.instance task runner, and otherwise they silently do nothing. The UI
 * methods take the current Activity from ServiceLocator and a config map built by buildConfig,
 * then hand both to SupportUi. attachLogs skips the installation check and submits straight to
 * DebugLog.executor. Login results return through the static dispatch methods, which call the
 * native callbacks on a given instance.
 */
package com.zf3.helpshift;

import android.app.Activity;
import android.util.Log;

import com.zf3.core.ServiceLocator;

import java.util.HashMap;

import unnamed.BooleanCommand;
import unnamed.DebugLog;
import unnamed.DebugLogTask;
import unnamed.Logger2;
import unnamed.LoginListener;
import unnamed.OpenTimestamps;
import unnamed.PushActionTask;
import unnamed.SdkCommand;
import unnamed.SdkComponents;
import unnamed.SdkTask;
import unnamed.SdkUtils;
import unnamed.StringCommand;
import unnamed.SupportUi;

public class AndroidHelpshift {
  /**
   * loginConfig is copied into a fresh map before enqueueing, so the queued SdkTask holds its own
   * map. If the SDK is not installed, nothing is queued.
   */
  public void login(String userId, boolean fullPrivacyEnabled) {
    HashMap loginConfig = new HashMap();
    loginConfig.put("full_privacy_enabled", fullPrivacyEnabled);
    LoginListener listener = new LoginListener(this);

    if (SdkComponents.isInstalled()) {
      SdkComponents sdk = SdkComponents.instance;
      HashMap config = new HashMap();
      config.putAll(loginConfig);
      Logger2.logDebug("Helpshift", "Logging in the User with identity: " + userId + " , loginConfig " + config, null);
      sdk.taskRunner.enqueue(new SdkTask(sdk, userId, config, listener, (byte) 6));
    }
  }

  /**
   * Returns true only when a login task was actually enqueued; every other path returns false.
   */
  public boolean setUserId(String userId, String userName, String authToken, String email) {
    return setUserIdEx(userId, userName, authToken, email);
  }

  public void logout() {
    if (SdkComponents.isInstalled()) {
      Logger2.logDebug("Helpshift", "Logging out the user", null);
      SdkComponents sdk = SdkComponents.instance;
      sdk.taskRunner.enqueue( new SdkCommand(sdk, (byte) 22));
    }
  }

  /**
   * All four strings must be non-null, since isEmpty is called on each. An empty userId logs the
   * user out and returns false. Otherwise only non-empty fields go into the identity map. For
   * example, ("u1", "", "tok", "") gives {userId=u1, userAuthToken=tok}, which is logged as
   * {userId=u1} and returns true if validation passes.
   */
  private boolean setUserIdEx(String userId, String userName, String authToken, String email) {
    boolean loginEnqueued = false;
    if (userId.isEmpty()) {
      if (SdkComponents.isInstalled()) {
        Logger2.logDebug("Helpshift", "Logging out the user", null);
        SdkComponents sdk = SdkComponents.instance;
        sdk.taskRunner.enqueue( new SdkCommand(sdk, (byte) 22));
      }
    } else {
      HashMap userIdentities = new HashMap();
      if (!userId.isEmpty()) {
        userIdentities.put("userId", userId);
      }
      if (!userName.isEmpty()) {
        userIdentities.put("userName", userName);
      }
      if (!authToken.isEmpty()) {
        userIdentities.put("userAuthToken", authToken);
      }
      if (!email.isEmpty()){
        userIdentities.put("userEmail", email);
      }

      if (SdkUtils.isMapEmpty(userIdentities)){
        //Nothing to do
        return loginEnqueued;
      }

      if (SdkComponents.isInstalled()) {
        SdkComponents sdk = SdkComponents.instance;
        // A login already in progress makes this call return false without queuing anything.
        if (sdk.userManager.loginInProgress.get()) {
          Logger2.logDebug("Helpshift", "login call already in progress", null);
        } else {
          // The flag is set before validation and reset at the failure branch below, so a rejected
          // userId/userEmail still returns false.
          loginEnqueued = true;
          // The validation, preparation and enqueue steps all work on this copy rather than on
          // userIdentities itself.
          HashMap userIdentityMap = new HashMap(userIdentities);
          if (SdkUtils.isValidIdentity(
              (String) userIdentityMap.get("userId"),
              (String) userIdentityMap.get("userEmail"))) {
            SdkUtils.prepareIdentities(userIdentityMap);
            // The auth token is kept out of the log
            HashMap loggedIdentities = new HashMap(userIdentityMap);
            loggedIdentities.remove("userAuthToken");
            Logger2.logDebug("Helpshift", "Logging in the user: " + loggedIdentities, null);
            sdk.taskRunner.enqueue( new PushActionTask(sdk, userIdentityMap, (byte) 0));
          } else {
            Logger2.logError("Helpshift", "userId/userEmail validation failed, skipping login.", null);
            loginEnqueued = false;
          }
        }
      }
    }
    return loginEnqueued;
  }

  /**
   * The identities string is forwarded as given, with no parsing or checks here.
   */
  public void addUserIdentities(String addIdentities) {
    if (SdkComponents.isInstalled()) {
      SdkComponents sdk = SdkComponents.instance;
      Logger2.logDebug("Helpshift", "addUserIdentities() is called with " + addIdentities, null);
      sdk.taskRunner.enqueue( new StringCommand(sdk, addIdentities, (byte) 0));
    }
  }

  /**
   * Two separate tasks are enqueued, master attributes first and then app attributes. A null or
   * empty input map still enqueues its task, with an empty attributes map; for example,
   * masterAttributes = null pushes {} with the master code.
   */
  public void updateUserProperties(HashMap<String, Object> masterAttributes, HashMap<String, Object> appAttributes) {
    if (SdkComponents.isInstalled()) {
      SdkComponents sdk = SdkComponents.instance;
      HashMap attributes = new HashMap();
      if (SdkUtils.isMapNotEmpty(masterAttributes)) {
        attributes.putAll(SdkUtils.cleanAttributes(masterAttributes));
      }

      Logger2.logDebug("Helpshift", "updateMasterAttributes() is called with " + attributes, null);
      sdk.taskRunner.enqueue( new PushActionTask(sdk, attributes, (byte) 2));
    }

    if (SdkComponents.isInstalled()) {
      SdkComponents sdk = SdkComponents.instance;
      HashMap attributes = new HashMap();
      if (SdkUtils.isMapNotEmpty(appAttributes)) {
        attributes.putAll(SdkUtils.cleanAttributes(appAttributes));
      }

      Logger2.logDebug("Helpshift", "updateAppAttributes() is called with " + attributes, null);
      sdk.taskRunner.enqueue( new PushActionTask(sdk, attributes, (byte) 3));
    }
  }

  public void attachLogs(String logs) {
    // String.split drops trailing empty strings, so "a\n\n" yields only ["a"]. Empty lines in the
    // middle are kept and sent as "".
    String[] lines = logs.split("\n");
    for (String line : lines) {
      // Each line goes to logcat and, cut to 10000 characters, to the SDK's debug log
      Log.i("", line, null);
      if (SdkUtils.isNullOrEmpty(line)) {
        line = "";
      }
      // A 12000-character line is cut to its first 10000 characters before submission, while
      // logcat receives the full line.
      if (line.length() > 10000) {
        line = line.substring(0, 10000);
      }
      SdkUtils.isNullOrEmpty("");
      // A failed submit is caught per line, so the remaining lines are still processed.
      try {
        DebugLog.executor.submit(new DebugLogTask("", line, (byte) 0));
      } catch (Exception e) {
        Logger2.logError("DebugLog", "Error executing Debug logs update", e);
      }
    }
  }
  /**
   * The (boolean, sdk) argument order selects a different BooleanCommand constructor than the
   * (sdk, boolean) one used by pauseInappNotifications.
   */
  public void requestUnreadMessagesCount(boolean fetchFromServer) {
    if (SdkComponents.isInstalled()) {
      Logger2.logDebug("Helpshift", "requestUnreadMessageCount is called with shouldFetchFromServer = " + fetchFromServer, null);
      SdkComponents sdk = SdkComponents.instance;
      sdk.taskRunner.enqueue(new BooleanCommand(fetchFromServer, sdk));
    }
  }

  /**
   * The language code is passed through unchanged; any validation happens inside the queued
   * command.
   */
  public void setLanguage(String languageCode) {
    if (SdkComponents.isInstalled()) {
      Logger2.logDebug("Helpshift", "setLanguage() is called for language - " + languageCode, null);
        SdkComponents sdk = SdkComponents.instance;
        sdk.taskRunner.enqueue( new StringCommand(sdk, languageCode, (byte) 1));
    }
  }

  public void pauseInappNotifications(boolean shouldPause) {

    if (SdkComponents.isInstalled()) {
      Logger2.logDebug("Helpshift", "shouldPauseInAppNotification() is called with shouldPause = " + shouldPause, null);
      SdkComponents sdk = SdkComponents.instance;
      sdk.taskRunner.enqueue( new BooleanCommand(sdk, shouldPause));
    }
  }

  /**
   * The Activity and config are resolved before the installation check, so buildConfig runs even
   * when the SDK is absent. The trailing false argument is shared by all four show methods.
   */
  public void showFaqs(
      final boolean showInApp,
      final boolean fullPrivacy,
      final HashMap<String, String> customMetadata,
      final String[] tags) {
    final Activity activity = ServiceLocator.instance().getActivity();
    final HashMap<String, Object> config = buildConfig(showInApp, fullPrivacy, customMetadata, tags);
    if (SdkComponents.isInstalled()) {
      SupportUi.showFaqs(activity, config, false);
    }
  }

  public void showFaqPage(
      final boolean showInApp,
      final boolean fullPrivacy,
      final HashMap<String, String> customMetadata,
      final String[] tags,
      final String pageId) {
    final Activity activity = ServiceLocator.instance().getActivity();
    final HashMap<String, Object> config = buildConfig(showInApp, fullPrivacy, customMetadata, tags);

    if (SdkComponents.isInstalled()) {
      SupportUi.showSingleFaq(activity, pageId, config, false);
    }
  }

  public void showFaqSection(
      final boolean showInApp,
      final boolean fullPrivacy,
      final HashMap<String, String> customMetadata,
      final String[] tags,
      final String sectionId) {
    final Activity activity = ServiceLocator.instance().getActivity();
    final HashMap<String, Object> config = buildConfig(showInApp, fullPrivacy, customMetadata, tags);

    if (SdkComponents.isInstalled()) {
      SupportUi.showFaqSection(activity, sectionId, config, false);
    }
  }

  public void showConversation(
      final boolean showInApp,
      final boolean fullPrivacy,
      final HashMap<String, String> customMetadata,
      final String[] tags) {
    final Activity activity = ServiceLocator.instance().getActivity();
    final HashMap<String, Object> config = buildConfig(showInApp, fullPrivacy, customMetadata, tags);
    if (SdkComponents.isInstalled()) {
      // Records the current time under the "api" key just before the conversation UI is requested.
      OpenTimestamps.bySource.put("api", System.currentTimeMillis());
      SupportUi.showConversation(activity, config, false);
    }
  }

  /**
   * showInApp chooses when contact is offered: true maps to "ALWAYS" and false to
   * "AFTER_VIEWING_FAQS". customMetadata and tags are stored by reference, and nulls are stored as
   * given.
   */
  public static HashMap<String, Object> buildConfig(
      final boolean showInApp,
      final boolean fullPrivacy,
      final HashMap<String, String> customMetadata,
      final String[] tags) {
    HashMap<String, Object> builtConfig = new HashMap<>();
    builtConfig.put("enableContactUs", showInApp ? "ALWAYS" : "AFTER_VIEWING_FAQS");
    builtConfig.put("fullPrivacy", fullPrivacy);
    builtConfig.put("customMetadata", customMetadata);
    builtConfig.put("tags", tags);
    return builtConfig;
  }

  /**
   * Static entry points that let the login listener reach the native callbacks of a specific
   * instance. plugin must be non-null.
   */
  public static void dispatchLoginSucceeded(AndroidHelpshift plugin) {
    plugin.onLoginSucceeded();
  }
  public static void dispatchLoginFailed(AndroidHelpshift plugin, String error) {
    plugin.onLoginFailed(error);
  }

  /**
   * Both methods are implemented in native code and resolved through JNI when called.
   */
  private native void onLoginSucceeded();
  private native void onLoginFailed(String error);
}
