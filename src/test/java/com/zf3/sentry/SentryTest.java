/*
 * One test of the crash reporter wrapper. It checks that an engine error is captured as a message,
 * that log messages become events at matching levels with their tag and text, and that user info
 * is set or cleared. The assertions read the lists and the current user kept on f4, comparing
 * fields by the names they have there.
 */
package com.zf3.sentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.zf3.core.ZLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.sentry.SentryLevel;
import io.sentry.f4;
import io.sentry.g;
import io.sentry.protocol.d0;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SentryTest
{
    private static g lastEvent()
    {
        // Returns the most recent entry of the captured events list, so each check sees the event
        // produced by the call just before it.
        return f4.b().capturedEvents.get(f4.b().capturedEvents.size() - 1);
    }

    @Test
    public void errorsLogsAndUserReachSentry()
    {
        Sentry sentry = new Sentry();
        sentry.onError("engine assert");
        assertEquals("engine assert", f4.b().capturedMessages.get(f4.b().capturedMessages.size() - 1));

        sentry.onLogMessage(ZLog.LogLevel.Warning, "Network", "slow response");
        // The Warning log level gives SentryLevel.WARNING in field j; the tag lands in h and the
        // message in e.
        assertEquals(SentryLevel.WARNING, lastEvent().j);
        assertEquals("Network", lastEvent().h);
        assertEquals("slow response", lastEvent().e);
        sentry.onLogMessage(ZLog.LogLevel.Trace, "Core", "tick");
        // Trace has no level of its own here and is reported as SentryLevel.DEBUG.
        assertEquals(SentryLevel.DEBUG, lastEvent().j);

        sentry.setUserInfo("u-1", "", "Ace");
        d0 user = f4.currentUser;
        assertEquals("u-1", user.c);
        // The empty second argument is stored as null rather than as an empty string.
        assertNull(user.d);
        assertEquals("Ace", user.f);

        sentry.setUserInfo("", "a@b.test", "Ace");
        // An empty first argument clears the user completely, even though the other two are given.
        assertNull(f4.currentUser);
    }
}
