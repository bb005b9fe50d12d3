/*
 * Checks that AnrReporter keeps breadcrumbs from EventBus events. When an AnrDetected event
 * arrives, it writes them with a stack dump to UserDocuments/anr_report.json. It hands the report
 * to the engine by native pointer only after both the native instance and the config are known,
 * and only once. setUp creates a thread manager and registers a GLSurfaceView whose queued work
 * runs at once, so anything queued there finishes within the test call. It then calls
 * AnrReporter.init. tearDown reports the native instance destroyed and removes the reporter,
 * thread manager and view from the ServiceLocator.
 */
package com.zf3.anrreporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.opengl.GLSurfaceView;

import com.be.anrsupervisor.events.AnrDetected;
import com.zf3.core.ServiceLocator;
import com.zf3.core.events.GameApplicationOnCreateCalled;
import com.zf3.network.events.NetworkRequestBegin;
import com.zf3.network.events.NetworkRequestEnd;
import com.zf3.preferences.events.PreferencesCommitBegin;
import com.zf3.threads.AndroidThreadManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {AnrReporterTest.ShadowAnrReporter.class})
public class AnrReporterTest
{
    @Implements(AnrReporter.class)
    public static class ShadowAnrReporter
    {
        /**
         * Native pointers passed to nativeSendReport, in call order.
         */
        static final List<Long> sent = new ArrayList<>();

        @Implementation
        protected static void nativeSendReport(long nativePointer)
        {
            sent.add(nativePointer);
        }
    }

    private Application context;

    @Before
    public void setUp()
    {
        ShadowAnrReporter.sent.clear();
        context = RuntimeEnvironment.getApplication();
        ServiceLocator.instance().setGlobalContext(context);
        // The instance is not kept; tearDown later clears AndroidThreadManager from the
        // ServiceLocator.
        new AndroidThreadManager(1L);
        // The game view runs queued work on its GL thread; here it runs at once.
        ServiceLocator.instance().set(GLSurfaceView.class, new GLSurfaceView(context)
        {
            @Override
            public void queueEvent(Runnable r)
            {
                r.run();
            }
        });
        AnrReporter.init();
    }

    @After
    public void tearDown()
    {
        AnrReporter.nativeInstanceDestroyed();
        ServiceLocator.instance().set(AnrReporter.class, null);
        ServiceLocator.instance().set(AndroidThreadManager.class, null);
        ServiceLocator.instance().set(GLSurfaceView.class, null);
    }

    private File reportFile()
    {
        return new File(context.getFilesDir(), "UserDocuments/anr_report.json");
    }

    @Test
    public void anrWritesTheBreadcrumbsAndStackAndHandsTheReportToTheEngine() throws Exception
    {
        AnrReporter.nativeInstanceCreated(42L);
        // A limit of 3 keeps the newest three of the four breadcrumbs posted below, so the report
        // holds three breadcrumbs plus the stack dump, four entries.
        AnrReporter.initializeConfig(3, true);
        EventBus bus = EventBus.getDefault();
        bus.post(new GameApplicationOnCreateCalled());
        bus.post(new NetworkRequestBegin());
        bus.post(new NetworkRequestEnd());
        bus.post(new PreferencesCommitBegin());

        bus.post(new AnrDetected());

        JSONArray report = new JSONArray(new String(Files.readAllBytes(reportFile().toPath()), StandardCharsets.UTF_8));
        assertEquals(4, report.length());
        // The oldest breadcrumb ("init" begin) fell out of the three kept.
        assertEquals("network_request", report.getJSONObject(0).getString("filter"));
        // Type 0 marks a begin and type 1 an end, as the network request pair shows.
        assertEquals(0, report.getJSONObject(0).getInt("type"));
        assertEquals(1, report.getJSONObject(1).getInt("type"));
        assertEquals("prefs_commit", report.getJSONObject(2).getString("filter"));
        JSONObject dump = report.getJSONObject(3);
        // The header starts with the test thread's name and the frames include this class, so the
        // dump is of the thread the test runs on.
        assertTrue(dump.getString("header").startsWith(Thread.currentThread().getName()));
        assertTrue(dump.getJSONArray("frames").toString().contains("AnrReporterTest"));
        assertEquals(Collections.singletonList(42L), ShadowAnrReporter.sent);
    }

    @Test
    public void reportWaitsUntilTheEngineInstanceAndConfigAreReadyAndIsSentOnce()
    {
        // Before the instance and config are known, a detected ANR still writes the file but sends
        // nothing.
        EventBus.getDefault().post(new PreferencesCommitBegin());
        EventBus.getDefault().post(new AnrDetected());
        assertTrue(reportFile().exists());
        assertEquals(Collections.emptyList(), ShadowAnrReporter.sent);

        AnrReporter.nativeInstanceCreated(7L);
        assertEquals(Collections.emptyList(), ShadowAnrReporter.sent);

        // The send waits for whichever of instance and config arrives last; here the config
        // completes the pair.
        AnrReporter.initializeConfig(100, true);
        assertEquals(Collections.singletonList(7L), ShadowAnrReporter.sent);

        // A second config call does not send again, so each report goes out once.
        AnrReporter.initializeConfig(100, true);
        assertEquals(Collections.singletonList(7L), ShadowAnrReporter.sent);
    }

    @Test
    public void disabledReporterKeepsNothingAndSendsNothing()
    {
        AnrReporter.nativeInstanceCreated(9L);
        // With reporting disabled, breadcrumbs and the ANR are ignored: no file is written and
        // nothing is sent.
        AnrReporter.initializeConfig(100, false);
        AnrReporter.staticEventBegin("match");
        EventBus.getDefault().post(new AnrDetected());

        assertFalse(reportFile().exists());
        assertEquals(Collections.emptyList(), ShadowAnrReporter.sent);
    }
}
