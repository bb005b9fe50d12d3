// Stand-in for the Nefta SDK's network helper: the connectivity service and the request timeouts.
package unnamed;

import android.content.Context;

public class NetworkTools
{
    public static int connectTimeout;
    public static int readTimeout;

    public final Object connectivityManager;

    public NetworkTools(Context context)
    {
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
