// Stand-in for Play Core's logger, as GooglePlayRateMe names it.
package unnamed;

import android.util.Log;

import java.util.Locale;

public final class ff1
{
    public final String b;

    public ff1(String tag)
    {
        b = tag;
    }

    public void f(String format, Object... args)
    {
        if (Log.isLoggable("PlayCore", Log.INFO))
        {
            Log.i("PlayCore", h(b, format, args));
        }
    }

    public static String h(String tag, String format, Object[] args)
    {
        return tag + " : " + String.format(Locale.US, format, args);
    }
}
