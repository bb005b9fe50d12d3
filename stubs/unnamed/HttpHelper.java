// Stand-in for an internal of another version of the Nefta SDK's insights: its HTTP settings.
package unnamed;

import java.net.HttpURLConnection;

public final class HttpHelper
{
    public static int connectTimeoutMs;
    public static int readTimeoutMs;

    public static void applyDefaultHeaders(HttpURLConnection connection)
    {
    }
}
