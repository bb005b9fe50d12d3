// Stand-in for the Sentry SDK's level enum.
package io.sentry;

public enum SentryLevel
{
    DEBUG,
    INFO,
    WARNING,
    ERROR
}
