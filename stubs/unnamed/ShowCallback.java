// Stand-in for an ad SDK internal of the BidMachine-style ad objects: the show callback.
package unnamed;

public interface ShowCallback
{
}
