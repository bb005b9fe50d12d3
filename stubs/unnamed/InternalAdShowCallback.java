// Stand-in for an ad SDK internal of the BidMachine-style ad objects: the show callback that carries the ad's result.
package unnamed;

public class InternalAdShowCallback implements ShowCallback
{
    public Object result;
}
