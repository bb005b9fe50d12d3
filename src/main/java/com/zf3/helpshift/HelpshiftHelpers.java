/*
 * Support requires Android 7.0 (API level N) or newer.
 */
package com.zf3.helpshift;

import android.os.Build;

public class HelpshiftHelpers {
  public static boolean isSupported() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
  }
}
