/*
 * Turns system memory signals into pressure levels and sends them to native code on the game
 * thread. Construction registers the object for ComponentCallbacks2 notifications on the global
 * context, and invalidate zeroes the handle and unregisters it. Both onTrimMemory and
 * checkMemoryConsumption feed notifyMemoryPressure. That method drops the signal once the handle
 * is 0 and otherwise posts an IntArgTask to AndroidThreadManager's game thread. The static
 * dispatchMemoryWarning lets callers outside the class reach the private native method.
 */
package com.zf3.memory;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Debug;

import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;
import com.zf3.threads.AndroidThreadManager;

import unnamed.IntArgTask;

public class LowMemoryListener implements ComponentCallbacks2 {
    public long _nativeHandle;

    @SuppressWarnings("unused")
    public LowMemoryListener(long nativeHandle) {
        _nativeHandle = nativeHandle;

        Context globalContext = ServiceLocator.instance().getGlobalContext();

        if (globalContext != null) {
            // Without a global context no trim callbacks arrive, though checkMemoryConsumption can
            // still report.
            globalContext.registerComponentCallbacks(this);
        } else {
            ZLog.error(
                "Memory",
                "Can't pass memory warnings - global context is absent."
            );
        }
    }

    public static void dispatchMemoryWarning(LowMemoryListener listener, long nativeHandle, int level) {
        listener.onMemoryWarning(nativeHandle, level);
    }

    private native void onMemoryWarning(long nativeHandle, int level);

    public final void notifyMemoryPressure(int pressureLevel) {
        // invalidate sets the handle to zero; signals that arrive after that are only logged.
        if (_nativeHandle == 0) {
            ZLog.warning(
                "Memory",
                "Received a memory warning, but listener is already dead."
            );

            return;
        }

        AndroidThreadManager threadManager = ServiceLocator
            .instance()
            .get(AndroidThreadManager.class);

        if (threadManager == null) {
            ZLog.error(
                "Memory",
                "Can't pass memory warning - thread manager is absent or dead."
            );

            return;
        }

        // The native call happens later on the game thread, not on the thread that delivered the
        // signal.
        threadManager.runOnGameThread(new IntArgTask(this, pressureLevel, (byte) 2));
    }

    @SuppressWarnings("unused")
    public void checkMemoryConsumption() {
        Activity activity = ServiceLocator.instance().getActivity();
        // Stays 0.0 when any lookup below fails, which falls through to level 0 and sends nothing.
        double totalMemoryUsage = 0.0;

        if (activity == null) {
            ZLog.error(
                "Memory",
                "Can't check memory status - game activity is absent."
            );
        } else {
            ActivityManager activityManager = (ActivityManager) activity
                .getSystemService(Context.ACTIVITY_SERVICE);

            if (activityManager == null) {
                ZLog.error(
                    "Memory",
                    "Can't check memory status - `ActivityManager` is null."
                );
            } else {
                ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memInfo);

                // Debug.getNativeHeapSize is the size of this process's native heap, so the ratio
                // compares one process's native heap to all device RAM.
                long usedNativeHeap = Debug.getNativeHeapSize();
                long totalSystemMemory = memInfo.totalMem;

                // Guards the division below, which would otherwise give infinity or NaN.
                if (totalSystemMemory == 0) {
                    ZLog.error(
                        "Memory",
                        "Can't check memory status - total memory size can't be 0."
                    );
                } else {
                    totalMemoryUsage = (double) usedNativeHeap /
                        (double) totalSystemMemory;
                }
            }
        }

        // Thresholds on the ratio are strict: above 0.5 gives 3, above 0.4 gives 2, and above 0.25
        // gives 1. For example, a 1.2 GB heap on a 4 GB device gives 0.3, which is level 1.
        // Exactly 0.4 also gives level 1.
        int pressureLevel = 0;

        if (totalMemoryUsage > 0.5) {
            pressureLevel = 3;
        } else if (totalMemoryUsage > 0.4) {
            pressureLevel = 2;
        } else if (totalMemoryUsage > 0.25) {
            pressureLevel = 1;
        }

        // Only nonzero levels are sent from this path, unlike onTrimMemory.
        if (pressureLevel != 0) {
            this.notifyMemoryPressure(pressureLevel);
        }
    }

    @SuppressWarnings("unused")
    public void invalidate() {
        // Zeroed before unregistering, so notifyMemoryPressure drops any signal that sees the
        // zero.
        _nativeHandle = 0;

        Context globalContext = ServiceLocator.instance().getGlobalContext();

        if (globalContext != null) {
            globalContext.unregisterComponentCallbacks(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {}

    @Override
    public void onLowMemory() {
        // A low-memory call is treated as the most severe trim level, giving pressure 3.
        this.onTrimMemory(TRIM_MEMORY_COMPLETE);
    }

    @Override
    public void onTrimMemory(int level) {
        // Levels not matched below leave -1, which is still passed on. TRIM_MEMORY_UI_HIDDEN maps
        // to 0 and is passed on too, so this path can send 0 and -1, unlike
        // checkMemoryConsumption.
        int pressure = -1;

        switch (level) {
            case TRIM_MEMORY_COMPLETE:
            case TRIM_MEMORY_RUNNING_CRITICAL:
                pressure = 3;
                break;
            case TRIM_MEMORY_MODERATE:
            case TRIM_MEMORY_RUNNING_LOW:
                pressure = 2;
                break;
            case TRIM_MEMORY_BACKGROUND:
            case TRIM_MEMORY_RUNNING_MODERATE:
                pressure = 1;
                break;
            case TRIM_MEMORY_UI_HIDDEN:
                pressure = 0;
                break;
        }

        this.notifyMemoryPressure(pressure);
    }
}
