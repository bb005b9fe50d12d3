// Stand-in for Play Age Signals' client, as AgeSignalsResultHandler names it.
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.playcore_age_signals.zzo;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class AgeSignalsClientWrapper
{
    public final zzo client;

    public AgeSignalsClientWrapper(Context context)
    {
        client = new zzo();
    }

    public boolean isReady()
    {
        return true;
    }

    public static Task failedTask(int errorCode)
    {
        return Tasks.forException(new AgeSignalsException(errorCode));
    }
}
