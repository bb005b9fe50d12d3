/*
 * Hands the keep-screen-on flag to a KeepScreenOnTask that runs on the current activity's UI
 * thread, so callers on any thread can use it.
 */
package com.zf3.sleepcontrol;

import android.app.Activity;

import com.zf3.core.ServiceLocator;

import unnamed.KeepScreenOnTask;

public class AndroidSleepControl
{
    public static void setKeepScreenOn(boolean enabled)
    {
        Activity activity = ServiceLocator.instance().getActivity();
        activity.runOnUiThread(new KeepScreenOnTask(enabled));
    }
}
