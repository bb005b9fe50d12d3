// Stand-in for the media player library's 5G display-info probe of its network type observer.
package unnamed;

import android.content.Context;

public final class NetworkProbe
{
    public static void probeWithListener(Context context, NetworkStateListener listener)
    {
    }

    public static void probeWithChangeListener(Context context, NetworkChangeListener listener)
    {
    }
}
