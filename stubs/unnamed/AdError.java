// Stand-in for an ad SDK internal of the BidMachine-style ad objects: the ad error.
package unnamed;

public class AdError
{
    public static AdError create(String message, Throwable cause)
    {
        return new AdError();
    }

    public static AdError fromMessage(String message)
    {
        return new AdError();
    }
}
