/*
 * Tracks connectivity through the system ConnectivityManager, reading the state on demand and
 * pushing a fresh reading through updateState when a connectivity-change broadcast arrives.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public final class NetworkStateTracker extends BroadcastStateTracker
{
    public final ConnectivityManager connectivityManager;

    public NetworkStateTracker(Context context, TaskRunner taskExecutor)
    {
        super(context, taskExecutor);
        Object systemService = appContext.getSystemService("connectivity");
        // Fails at construction with a NullPointerException if the service is unavailable.
        systemService.getClass();
        this.connectivityManager = (ConnectivityManager) systemService;
    }

    public final Object getCurrentState()
    {
        return NetworkStates.read(this.connectivityManager);
    }

    public final void onBroadcastReceived(Intent intent)
    {
        String action = intent.getAction();
        // Any other broadcast action, or a missing one, is ignored.
        if (action == null || !action.equals("android.net.conn.CONNECTIVITY_CHANGE")) 
        {
            return;
        }

        WorkLog.get().debug(NetworkStates.TAG, "Network broadcast received");
        updateState(NetworkStates.read(connectivityManager));
    }
}
