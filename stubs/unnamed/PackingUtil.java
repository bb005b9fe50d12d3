// Stand-in for library-internal utils.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class PackingUtil
{
    public static Handler handlerFor(Looper looper)
    {
        return new Handler(looper);
    }

    public static boolean areEqual(Object first, Object second)
    {
        return first == null ? second == null : first.equals(second);
    }
}
