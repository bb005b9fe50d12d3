// Stand-in for an ad SDK internal of the BidMachine-style ad objects: the load callback.
package unnamed;

public interface AdCallbackLoad
{
    void onLoadFailed(InternalAdLoader loader, AdError error);
}
