/*
 * Stands in for the two login callbacks of AndroidHelpshift under Robolectric, so a test can read
 * which one fired, in call order, and with what error text.
 */
package com.zf3.helpshift;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Records the login results handed to the engine.
 */
@Implements(AndroidHelpshift.class)
public class ShadowAndroidHelpshift {
  /**
   * Static and shared across tests, so a test that reads it should clear it first.
   */
  public static final List<String> calls = new ArrayList<>();

  @Implementation
  protected void onLoginSucceeded() {
    calls.add("onLoginSucceeded");
  }

  @Implementation
  protected void onLoginFailed(String error) {
    calls.add("onLoginFailed:" + error);
  }
}
