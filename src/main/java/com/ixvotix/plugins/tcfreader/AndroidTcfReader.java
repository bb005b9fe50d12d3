/*
 * Reads single TCF values by key from the app's default shared preferences, using the global
 * context.
 */
package com.ixvotix.plugins.tcfreader;

import android.content.SharedPreferences;

import com.zf3.core.ServiceLocator;

import unnamed.PreferencesHelper;

public class AndroidTcfReader {
    public String getPreferencesString(String key) {
        SharedPreferences preferences =
                PreferencesHelper.getDefaultSharedPreferences(ServiceLocator.instance().getGlobalContext());
        // A missing key returns "" rather than null.
        return preferences.getString(key, "");
    }

    public int getPreferencesInt(String key) {
        SharedPreferences preferences =
                PreferencesHelper.getDefaultSharedPreferences(ServiceLocator.instance().getGlobalContext());
        // A missing key returns 0, and getInt throws ClassCastException when the stored value is
        // not an int.
        return preferences.getInt(key, 0);
    }
}
