// Stand-in for the Sentry SDK's static entry point and hub, under the names the callers use: b() the hub, F captureMessage, d captureEvent, g setUser. Keeps what it is given in memory.
package io.sentry;

import io.sentry.protocol.d0;

import java.util.ArrayList;
import java.util.List;

public final class f4
{
    private static final f4 s_hub = new f4();
    public static d0 currentUser;

    public final List<String> capturedMessages = new ArrayList<>();
    public final List<g> capturedEvents = new ArrayList<>();

    public static f4 b()
    {
        return s_hub;
    }

    public static synchronized void g(d0 user)
    {
        currentUser = user;
    }

    public synchronized void F(String message)
    {
        capturedMessages.add(message);
    }

    public synchronized void d(g event)
    {
        capturedEvents.add(event);
    }
}
