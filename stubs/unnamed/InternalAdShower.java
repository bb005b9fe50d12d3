// Stand-in for an ad SDK internal of the BidMachine-style ad objects: the ad object while it shows.
package unnamed;

import android.app.Activity;

public class InternalAdShower
{
    public int state;

    public void show(Activity activity, ShowCallback callback)
    {
    }
}
