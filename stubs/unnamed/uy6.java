// Stand-in for Play In-App Review's review service, as GooglePlayRateMe names it.
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public final class uy6
{
    public static final ff1 c = new ff1("ReviewService");

    public final String b;
    public final hz6 a;

    public uy6(Context context)
    {
        b = context.getPackageName();
        // The connection goes to the Play Store app, so there is none when it isn't installed.
        hz6 connection = null;
        try
        {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            connection = new hz6();
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }
        a = connection;
    }
}
