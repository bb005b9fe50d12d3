// Stand-in for the Sentry SDK's event (SentryEvent), under the names the callers use: j level, h logger, e message.
package io.sentry;

public class g
{
    public SentryLevel j;
    public String h;
    public String e;
}
