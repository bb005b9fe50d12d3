// Stand-in for the media player library's connectivity broadcast receiver of its network type observer.
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConnectivityReceiver extends BroadcastReceiver
{
    public final Object owner;

    public ConnectivityReceiver(Object owner, byte kind)
    {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
    }
}
