/*
 * Forwards engine errors, log lines and user identity to the Sentry SDK, and isEnabled always
 * reports true. Engine log levels are mapped onto Sentry levels before an event is sent.
 * setUserInfo sends null when userId is empty and otherwise copies each non-empty field.
 */
package com.zf3.sentry;

import com.zf3.core.ZLog;

import io.sentry.SentryLevel;
import io.sentry.f4;
import io.sentry.g;
import io.sentry.protocol.d0;

public class Sentry
{
    public static boolean isEnabled()
    {
        return true;
    }

    public void onError(String message)
    {
        f4.b().F(message);
    }

    public void onLogMessage(ZLog.LogLevel level, String category, String message)
    {
        g sentryEvent = new g();
        SentryLevel sentryLevel;
        // Trace has no Sentry level of its own, so it shares DEBUG with Debug; the default branch
        // also maps any further level to DEBUG.
        switch (level)
        {
            case Trace:
                sentryLevel = SentryLevel.DEBUG;
                break;
            case Debug:
                sentryLevel = SentryLevel.DEBUG;
                break;
            case Info:
                sentryLevel = SentryLevel.INFO;
                break;
            case Warning:
                sentryLevel = SentryLevel.WARNING;
                break;
            case Error:
                sentryLevel = SentryLevel.ERROR;
                break;
            default:
                sentryLevel = SentryLevel.DEBUG;
                break;
        }
        sentryEvent.j = sentryLevel;
        sentryEvent.h = category;
        sentryEvent.e = message;
        f4.b().d(sentryEvent);
    }

    public void setUserInfo(String userId, String email, String username)
    {
        // An empty userId sends null whatever email and username hold; all three strings must be
        // non-null because isEmpty is called on them.
        if(userId.isEmpty())
            f4.g(null);
        else
        {
            d0 user = new d0();
            // These three fields are set to null explicitly, so only the id, email and username
            // can carry values.
            user.e = null;
            user.g = null;
            user.b = null;
            if(!userId.isEmpty())
                user.c = userId;
            // An empty email or username leaves that field unset rather than sending an empty
            // string.
            if(!email.isEmpty())
                user.d = email;
            if(!username.isEmpty())
                user.f = username;
            f4.g(user);
        }
    }
}
