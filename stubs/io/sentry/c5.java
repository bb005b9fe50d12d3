// Stand-in for the Sentry SDK's level enum (SentryLevel), under the name the callers use.
package io.sentry;

public enum c5
{
    DEBUG,
    INFO,
    WARNING,
    ERROR
}
