// Stand-in for an ad SDK internal of the BidMachine-style ad objects: the ad result that holds the process callback.
package unnamed;

public class AdResult
{
    public Object processCallback;
}
