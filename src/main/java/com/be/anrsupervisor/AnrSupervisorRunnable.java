package com.be.anrsupervisor;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.be.anrsupervisor.events.AnrDetected;

import org.greenrobot.eventbus.EventBus;

/**
 * The supervision loop. Every interval it posts a callback to the main looper and waits up to the
 * timeout for it to run; the first check that times out posts AnrDetected, and the next one the
 * main thread answers in time ends that hang. stop() pauses the loop until resume(); a check that
 * times out after stop() reports nothing.
 */
public class AnrSupervisorRunnable implements Runnable {
    private final Handler mHandler;
    private int mTimeoutMs;
    private int mIntervalMs;
    private boolean mStopped = true;
    private boolean mPaused = false;

    public AnrSupervisorRunnable(Looper looper, int timeoutMs, int intervalMs) {
        mHandler = new Handler(looper);
        mTimeoutMs = timeoutMs;
        mIntervalMs = intervalMs;
    }

    @Override
    public void run() {
        synchronized (this) {
            mStopped = false;
        }
        boolean hangReported = false;
        try {
            while (true) {
                int timeoutMs;
                int intervalMs;
                synchronized (this) {
                    while (mPaused) {
                        wait();
                    }
                    timeoutMs = mTimeoutMs;
                    intervalMs = mIntervalMs;
                }

                AnrSupervisorCallback callback = new AnrSupervisorCallback();
                mHandler.post(callback);
                if (callback.waitAndGetIsCalled(timeoutMs)) {
                    hangReported = false;
                } else if (!hangReported && !isPaused()) {
                    hangReported = true;
                    Log.d(AnrSupervisor.TAG, "Main thread blocked for more than " + timeoutMs + " ms");
                    EventBus.getDefault().post(new AnrDetected());
                }
                Thread.sleep(intervalMs);
            }
        } catch (InterruptedException e) {
            Log.d(AnrSupervisor.TAG, "Supervisor interrupted");
        } finally {
            synchronized (this) {
                mStopped = true;
            }
        }
    }

    public synchronized boolean isStopped() {
        return mStopped;
    }

    private synchronized boolean isPaused() {
        return mPaused;
    }

    public synchronized void stop() {
        mPaused = true;
    }

    public synchronized void resume() {
        mPaused = false;
        notifyAll();
    }

    public synchronized void setParams(int timeoutMs, int intervalMs) {
        mTimeoutMs = timeoutMs;
        mIntervalMs = intervalMs;
    }
}
