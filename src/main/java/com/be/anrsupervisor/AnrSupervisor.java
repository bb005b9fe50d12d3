/*
 * Keeps one lazily created supervisor whose runnable, built with the main looper, a 4800 ms
 * timeout and a 200 ms interval, runs on a single background executor thread. The static methods
 * lock the class, use the m_isStarted flag so repeated start or stop calls do nothing, and forward
 * to the synchronized instance methods. Starting submits the runnable to the executor when it
 * reports itself stopped and otherwise resumes it, so the same runnable object is reused across
 * stop and start cycles.
 */
package com.be.anrsupervisor;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AnrSupervisor {
    static final String TAG = "anr-supervisor";
    /**
     * 80% of 6000 ms, which is 6000 * 80 / 100 = 4800 ms.
     */
    static final int TIMEOUT_CHECK_DURATION = 6000 * 80 / 100;  // In ms
    static final int CHECK_INTERVAL = 200;  // In ms

    /**
     * Class-level synchronization means concurrent first calls still create only one instance.
     */
    public static synchronized AnrSupervisor getInstance() {
        if (uniqueInstance == null) {
            uniqueInstance = new AnrSupervisor();
        }
        return uniqueInstance;
    }

    /**
     * Calling init more than once is harmless because start checks m_isStarted.
     */
    public static synchronized void init() {
        getInstance();
        start();
    }

    private AnrSupervisor() {
        Log.d(TAG,"Anr Supervisor created :).");
    }

    public synchronized void startInternal() {
        // Holds the runnable's monitor while it reads isStopped and chooses between execute and
        // resume.
        synchronized (mSupervisorRunnable) {
            Log.d(TAG, "Starting Supervisor");
            if (mSupervisorRunnable.isStopped()) {
                Log.d(TAG, "Supervisor runnable is stopped, let's execute");
                // The executor has one thread, so the runnable runs on a thread separate from the
                // main looper it was given.
                mExecutor.execute(mSupervisorRunnable);
            } else {
                Log.d(TAG, "Supervisor runnable is not stopped, let's resume");
                mSupervisorRunnable.resume();
            }
        }
    }

    public synchronized void stopInternal() {
        mSupervisorRunnable.stop();
    }

    public synchronized void setParamsInternal(int mainThreadTimeoutMs, int mainThreadCheckIntervalMs) {
        mSupervisorRunnable.setParams(mainThreadTimeoutMs, mainThreadCheckIntervalMs);
    }

    /**
     * Posts a 60 second sleep onto the main looper, which blocks the main thread for that time;
     * this method itself returns at once.
     */
    public synchronized void debugGenerateAnrInternal() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Sleeping for 60 seconds");
                try {
                    Thread.sleep(60 * 1000);
                    Log.d(TAG, "Finished sleeping");
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        Log.d(TAG,"End of generateAnrOnMainThreadTEST");
    }

    public static synchronized void start() {
        if (!m_isStarted) {
            m_isStarted = true;
            getInstance().startInternal();
        }
    }

    public static synchronized void stop() {
        if (m_isStarted) {
            // The flag is cleared before the runnable is told to stop, so a later start call goes
            // through startInternal again.
            m_isStarted = false;
            getInstance().stopInternal();
        }
    }

    public static synchronized void setParams(int mainThreadTimeoutMs, int mainThreadCheckIntervalMs) {
        getInstance().setParamsInternal(mainThreadTimeoutMs, mainThreadCheckIntervalMs);
    }

    public static synchronized void debugGenerateAnr() {
        getInstance().debugGenerateAnrInternal();
    }

    static private AnrSupervisor uniqueInstance = null;
    static private boolean m_isStarted = false;
    private ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Created together with the instance and final, so every start and stop acts on this same
     * runnable.
     */
    public final AnrSupervisorRunnable mSupervisorRunnable = new AnrSupervisorRunnable(Looper.getMainLooper(), TIMEOUT_CHECK_DURATION, CHECK_INTERVAL);
}
