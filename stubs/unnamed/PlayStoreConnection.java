// Stand-in for Play In-App Review's connection to the Play Store, as GooglePlayRateMe names it.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class PlayStoreConnection
{
    public Handler handler()
    {
        return new Handler(Looper.getMainLooper());
    }
}
