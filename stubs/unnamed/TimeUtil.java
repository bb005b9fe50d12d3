// Stand-in for the media player library's util holding the device SDK level.
package unnamed;

import android.os.Build;

public final class TimeUtil
{
    public static final int sdkVersion = Build.VERSION.SDK_INT;
}
