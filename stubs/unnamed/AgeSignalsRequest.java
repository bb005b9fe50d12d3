// Stand-in for Play Age Signals' request, as AgeSignalsResultHandler names it: kind 0 asks for the age range, 1 for the status.
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class AgeSignalsRequest
{
    public final byte kind;
    public final AgeSignalsClientWrapper wrapper;
    public final TaskCompletionSource source;
    public final AgeSignalsCallback callback;

    public AgeSignalsRequest(AgeSignalsClientWrapper wrapper, TaskCompletionSource source, TaskCompletionSource result, AgeSignalsCallback callback, byte kind)
    {
        this.kind = kind;
        this.wrapper = wrapper;
        this.source = source;
        this.callback = callback;
    }
}
