// Stand-in for Play Age Signals' service connection, as AgeSignalsResultHandler names it: answers from the age signals kept in memory.
package com.google.android.gms.internal.playcore_age_signals;

import com.google.android.gms.tasks.TaskCompletionSource;

import unnamed.AgeSignalsRequest;
import unnamed.MultiStatusResult;
import unnamed.SingleStatusResult;

public final class zzo
{
    /**
     * The user's age signals as Play keeps them: the status, and the age range with its source.
     */
    public static volatile Integer status;
    public static volatile Integer minAge;
    public static volatile Integer maxAge;
    public static volatile Integer source;

    public void zzt(AgeSignalsRequest request, TaskCompletionSource completionSource)
    {
        if (request.kind == 0)
        {
            completionSource.trySetResult(new MultiStatusResult(minAge, maxAge, source));
        }
        else
        {
            completionSource.trySetResult(new SingleStatusResult(status));
        }
    }
}
