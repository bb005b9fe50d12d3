/*
 * Keeps a bounded in-memory trail of begin/end markers for app startup, preference commits,
 * network requests and cloud storage work. The markers come from EventBus subscriptions and from
 * static entry points that look the single instance up through ServiceLocator. When an ANR event
 * arrives, it captures the main thread's stack and writes markers and dumps as one JSON array to a
 * file under the app's files directory. It then clears them and queues a ReportTask on the game
 * thread. Sending to native code needs both a registered native pointer and a prior
 * initializeConfig; until then pendingSendEvents records the request, and initializeConfig
 * schedules it again. init must run before any static method, since each one fetches the instance
 * from ServiceLocator.
 */
package com.zf3.anrreporter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.be.anrsupervisor.events.AnrDetected;
import com.zf3.cloud.events.CloudStorageEventBegin;
import com.zf3.cloud.events.CloudStorageEventEnd;
import com.zf3.core.ServiceLocator;
import com.zf3.core.events.GameActivityOnCreateCalled;
import com.zf3.core.events.GameApplicationOnCreateCalled;
import com.zf3.network.events.NetworkRequestBegin;
import com.zf3.network.events.NetworkRequestEnd;
import com.zf3.preferences.events.PreferencesCommitBegin;
import com.zf3.preferences.events.PreferencesCommitEnd;
import com.zf3.threads.AndroidThreadManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;

import unnamed.ReportTask;
import org.greenrobot.eventbus.Subscribe;
import unnamed.AnrEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.ThreadDump;
import unnamed.EventRecord;

public class AnrReporter
{
    /**
     * Appends a Begin marker, then drops the oldest entries until at most maxEventsCount remain;
     * with the default 100, the 101st marker evicts the first. Nothing is recorded while disabled.
     */
    public void eventBegin(final String filter)
    {
        if (enabled.get())
        {
            Log.d(TAG, "eventBegin: " + filter);

            final EventRecord record = new EventRecord(filter, (byte) 0); //type Begin = 0
            events.addLast(record);

            final int maxEventsCount = this.maxEventsCount.get();
            // A loop rather than one removal covers a limit lowered by initializeConfig after the
            // deque has grown: 100 entries plus one new marker under a limit of 20 drops 81 here.
            // A limit of zero or less keeps the deque empty.
            while (events.size() > maxEventsCount)
            {
                events.removeFirst();
            }
        }
    }

    /**
     * Same append-and-trim rule as eventBegin, with the End marker type under the same filter.
     */
    public void eventEnd(final String filter)
    {
        if (enabled.get())
        {
            Log.d(TAG, "eventEnd: " + filter);

            final EventRecord record = new EventRecord(filter, (byte) 1); //type End = 1
            events.addLast(record);

            final int maxEventsCount = this.maxEventsCount.get();
            while (events.size() > maxEventsCount)
            {
                events.removeFirst();
            }
        }
    }

    /**
     * Captures only the main looper's thread, as one ThreadDump with a "name (state)" header such
     * as "main (RUNNABLE)" and one "Class.method(File:line)" string per frame. Unlike events,
     * threadDumps has no size limit; it is emptied only by a successful saveReport.
     */
    public void eventThreadDump()
    {
        if (enabled.get())
        {
            Log.d(TAG, "eventThreadDump");

            Thread thread = Looper.getMainLooper().getThread();
            StackTraceElement[] stackTraceElements = thread.getStackTrace();

            final ArrayList<ThreadDump> threadDumps = new ArrayList<>();

            final String header = String.format(Locale.getDefault(), "%s (%s)", thread.getName(), thread.getState());
            final ThreadDump dump = new ThreadDump(header);
            dump.frames = new ArrayList<>();

            for (StackTraceElement stackTraceElement : stackTraceElements)
            {
                dump.frames.add(String.format(Locale.getDefault(), "%s.%s(%s:%d)",
                        stackTraceElement.getClassName(), stackTraceElement.getMethodName(), stackTraceElement.getFileName(), stackTraceElement.getLineNumber()));
            }
            threadDumps.add(dump);

            this.threadDumps.addAll(threadDumps);
        }
    }

    /**
     * Construction also registers the instance with the EventBus, so subscriptions start here.
     */
    public static void init()
    {
        ServiceLocator.instance().set(new AnrReporter());
    }

    //region JNI
    public static synchronized void nativeInstanceCreated(long nativePointer)
    {
        Log.d(TAG, "nativeInstanceCreated.");
        AnrReporter.nativeInstance = nativePointer;
    }

    /**
     * Besides zeroing the pointer, this only unregisters from the EventBus; recorded data stays,
     * and trySendReport then keeps requests pending because nativeInstance is 0.
     */
    public static synchronized void nativeInstanceDestroyed()
    {
        Log.d(TAG, "nativeInstanceDestroyed.");
        AnrReporter.nativeInstance = 0;

        final AnrReporter reporter = ServiceLocator.instance().get(AnrReporter.class);
        EventBus.getDefault().unregister(reporter);
    }

    /**
     * If trySendReport already flagged a pending report, it is scheduled again here. enabled is
     * set before that check, so a config that disables reporting drops the retry, because
     * scheduleReport returns while disabled.
     */
    public static synchronized void initializeConfig(int maxEventsCount, boolean enabled)
    {
        Log.d(TAG, String.format("initializeConfig: maxEventsCount=%d, enabled=%b", maxEventsCount, enabled));

        final AnrReporter reporter = ServiceLocator.instance().get(AnrReporter.class);
        reporter.configInitialized.set(true);
        reporter.maxEventsCount.set(maxEventsCount);
        reporter.enabled.set(enabled);

        if (reporter.pendingSendEvents)
        {
            reporter.scheduleReport();
        }
    }

    public static void staticEventBegin(String eventFilter)
    {
        ServiceLocator.instance().get(AnrReporter.class).eventBegin(eventFilter);
    }

    public static void staticEventEnd(String eventFilter)
    {
        ServiceLocator.instance().get(AnrReporter.class).eventEnd(eventFilter);
    }

    private static native void nativeSendReport(long nativePointer);

    //endregion

    //region State
    public static long nativeInstance = 0;
    /**
     * These defaults hold until initializeConfig runs, so recording is on from construction and
     * startup markers are kept.
     */
    public final AtomicInteger maxEventsCount = new AtomicInteger(100);
    public final AtomicBoolean enabled = new AtomicBoolean(true);
    public final AtomicBoolean configInitialized = new AtomicBoolean(false);
    /**
     * Set by trySendReport when native sending is not yet possible and cleared when it succeeds;
     * initializeConfig reads it to retry.
     */
    public boolean pendingSendEvents = false;
    public final ConcurrentLinkedDeque<EventRecord> events = new ConcurrentLinkedDeque<>();
    public final ConcurrentLinkedDeque<ThreadDump> threadDumps = new ConcurrentLinkedDeque<>();
    //endregion

    //region Events
    @Subscribe
    public void onAppCreateCalled(GameApplicationOnCreateCalled event)
    {
        // The application's onCreate opens the "init" marker and the activity's onCreate closes
        // it.
        eventBegin("init");
    }

    @Subscribe
    public void onActivityCreateCalled(GameActivityOnCreateCalled event)
    {
        eventEnd("init");
    }

    @Subscribe
    public void onAnrDetected(AnrDetected event)
    {
        Log.d(TAG, "onAnrDetected");
        // The dump must be taken before sendEvents so that saveReport writes it into the file.
        eventThreadDump();
        sendEvents();
    }

    @Subscribe
    public void onCloudStorageEventBegin(CloudStorageEventBegin event)
    {
        eventBegin(null);
    }

    @Subscribe
    public void onCloudStorageEventEnd(CloudStorageEventEnd event)
    {
        eventEnd(null);
    }

    @Subscribe
    public void onPreferencesCommitBegin(PreferencesCommitBegin event)
    {
        eventBegin("prefs_commit");
    }

    @Subscribe
    public void onPreferencesCommitEnd(PreferencesCommitEnd event)
    {
        eventEnd("prefs_commit");
    }

    @Subscribe
    public void onNetworkRequestBegin(NetworkRequestBegin event)
    {
        eventBegin("network_request");
    }

    @Subscribe
    public void onNetworkRequestEnd(NetworkRequestEnd event)
    {
        eventEnd("network_request");
    }

    /**
     * Shares the instance monitor with scheduleReport. A report is scheduled even when saveReport
     * wrote nothing because both collections were empty.
     */
    public synchronized void sendEvents()
    {
        if (enabled.get())
        {
            Log.d(TAG, "sending events from java");
            saveReport();
            scheduleReport();
        }
    }
    //endregion

    //region Private
    public final void saveReport()
    {
        Log.d(TAG, "saving report");

        if (events.size() == 0 && threadDumps.size() == 0)
        {
            Log.d(TAG, "no events, skipping");
            return;
        }

        final Context context = ServiceLocator.instance().getGlobalContext();
        if (context == null)
        {
            Log.e(TAG, "Context is null");
            return;
        }

        final JSONArray report = new JSONArray();
        appendEvents(events, report);
        // Markers come first, then dumps, in one flat array.
        appendEvents(threadDumps, report);

        final String filesPath = context.getFilesDir().getAbsolutePath() + "/UserDocuments";
        final String fileName = filesPath + "/" + ANR_REPORT_FILE_NAME;

        final File docsFolder = new File(filesPath);
        if (!docsFolder.exists())
        {
            // The result of mkdir is not checked; if the folder is missing the writer below throws
            // IOException and the data is kept.
            docsFolder.mkdir();
        }

        final File eventsFile = new File(fileName);

        // FileWriter replaces any earlier contents, so the file holds only the latest report.
        try (Writer writer = new FileWriter(eventsFile.getAbsoluteFile()))
        {
            writer.write(report.toString());
            writer.flush();
        }
        catch (IOException e)
        {
            // Returning before the clear keeps all records for the next save attempt.
            Log.e(TAG, "Cannot write to file " + fileName);
            return;
        }

        events.clear();
        threadDumps.clear();

        Log.d(TAG, "report is saved");
    }

    public static void appendEvents(final ConcurrentLinkedDeque<? extends AnrEvent> records, final JSONArray report)
    {
        // A record whose toJson throws is logged and skipped, and the rest are still added.
        for (final AnrEvent record : records)
        {
            try
            {
                report.put(record.toJson());
            }
            catch (Exception e)
            {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Does nothing while disabled or when no AndroidThreadManager is registered; otherwise the
     * work runs later on the game thread.
     */
    public final synchronized void scheduleReport()
    {
        Log.d(TAG, "sendReport");

        if (enabled.get())
        {
            final AndroidThreadManager threadManager = ServiceLocator.instance().get(AndroidThreadManager.class);
            if (threadManager != null)
            {
                threadManager.runOnGameThread(new ReportTask(this, (byte) 8));
            }
            else
            {
                Log.d(TAG, "IThreadManager is null");
            }
        }
    }

    /**
     * Both a native pointer and an initialized config are required. nativeInstanceCreated does not
     * retry a pending send; only initializeConfig does.
     */
    public final void trySendReport()
    {
        if (nativeInstance != 0 && configInitialized.get())
        {
            Log.d(TAG, "nativeSendReport");
            pendingSendEvents = false;
            nativeSendReport(nativeInstance);
        }
        else
        {
            Log.d(TAG, "m_pendingSendEvents = true");
            pendingSendEvents = true;
        }
    }
    //endregion

    private static final String TAG = "AnrReporterJ";
    private static final String ANR_REPORT_FILE_NAME = "anr_report.json";

    public AnrReporter()
    {
        EventBus.getDefault().register(this);
    }
}
