// Stand-in for an ad SDK internal: the GAM ad object while it shows.
package unnamed;

import android.app.Activity;

public class InternalGamShower
{
    public int state;

    public void show(Activity activity, GamShowCallback callback)
    {
    }
}
