// Stand-in for an ad SDK internal of the BidMachine-style ad objects: the ad object while it loads.
package unnamed;

import android.content.Context;

public class InternalAdLoader
{
    public int state;

    public void load(Context context, AdCallbackLoad callback)
    {
    }
}
