// Stand-in for Play In-App Review's review info request, as GooglePlayRateMe names it.
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class sy6
{
    public final uy6 a;
    public final TaskCompletionSource b;
    public final TaskCompletionSource c;

    public sy6(uy6 service, TaskCompletionSource source, TaskCompletionSource result)
    {
        a = service;
        b = source;
        c = result;
    }
}
