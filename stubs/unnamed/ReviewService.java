// Stand-in for Play In-App Review's review service, as GooglePlayRateMe names it.
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public final class ReviewService
{
    public static final PlayCoreLogger logger = new PlayCoreLogger("ReviewService");

    public final String packageName;
    public final PlayStoreConnection connection;

    public ReviewService(Context context)
    {
        packageName = context.getPackageName();
        // The connection goes to the Play Store app, so there is none when it isn't installed.
        PlayStoreConnection connection = null;
        try
        {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            connection = new PlayStoreConnection();
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }
        this.connection = connection;
    }
}
