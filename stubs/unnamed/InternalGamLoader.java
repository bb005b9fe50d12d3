// Stand-in for an ad SDK internal: the GAM ad object while it loads.
package unnamed;

import android.content.Context;

public class InternalGamLoader
{
    public int state;

    public void load(Context context, Object callback)
    {
    }
}
