/*
 * Stands in for four engine callbacks of AndroidHelpshiftDelegate under Robolectric, appending one
 * string per call so a test can compare the sequence against an expected list.
 */
package com.zf3.helpshift;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Records the SDK events handed to the engine.
 */
@Implements(AndroidHelpshiftDelegate.class)
public class ShadowAndroidHelpshiftDelegate {
  /**
   * Entries are the callback name, plus a colon and the argument when there is one:
   * onUnreadMessageCount(3) adds "onUnreadMessageCount:3". The list is static, so it outlives a
   * single test.
   */
  public static final List<String> calls = new ArrayList<>();

  @Implementation
  protected void onIdentityError(String errorType) {
    calls.add("onIdentityError:" + errorType);
  }

  @Implementation
  protected void onAuthenticationFailed() {
    calls.add("onAuthenticationFailed");
  }

  @Implementation
  protected void onUnreadMessageCount(int count) {
    calls.add("onUnreadMessageCount:" + count);
  }

  @Implementation
  protected void onConversationStarted() {
    calls.add("onConversationStarted");
  }
}
