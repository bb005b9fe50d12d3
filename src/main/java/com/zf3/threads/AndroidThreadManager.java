/*
 * Connects a native object, held by its handle, to Android's main and GL threads. Construction
 * registers the instance in the service locator. drainUIOperations and cleanup both lock the
 * instance, so once cleanup zeroes the handle, later drains return without calling native code.
 */
package com.zf3.threads;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;

import dalvik.annotation.optimization.FastNative;

import unnamed.DrainUIOperationsTask;

public class AndroidThreadManager
{
    public long nativeHandle;

    public AndroidThreadManager(long nativePtr)
    {
        nativeHandle = nativePtr;
        ServiceLocator.instance().set(AndroidThreadManager.class, this);
    }

    public final synchronized void drainUIOperations()
    {
        if (nativeHandle == 0)
            return;

        fetchAndRunQueuedUIOperations(nativeHandle);
    }

    public synchronized void cleanup()
    {
        nativeHandle = 0;
    }

    public void requestUICallback()
    {
        // Posting to the main looper's handler runs the task later on the UI thread, whatever
        // thread calls this.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new DrainUIOperationsTask(this));
    }

    public void runOnGameThread(final Runnable runnable)
    {
        // Uses the GLSurfaceView registered in the locator. If none is registered, the runnable is
        // logged and dropped, never run.
        GLSurfaceView view = ServiceLocator.instance().get(GLSurfaceView.class);

        if (view != null)
        {
            view.queueEvent(runnable);
        }
        else
        {
            ZLog.error("Threads", "Failed to run operation on the GL thread.");
        }
    }

    public void runOnUIThread(final Runnable runnable)
    {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    @FastNative
    private native void fetchAndRunQueuedUIOperations(long handle);
}
