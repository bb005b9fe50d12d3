// Stand-in for an ad SDK internal of the BidMachine-style ad objects: the error logger.
package unnamed;

public final class ErrorLogger
{
    public static void log(Throwable throwable)
    {
    }
}
