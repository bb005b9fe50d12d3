// Stand-in for an ad SDK internal of its placement fetch: the fetcher.
package unnamed;

import java.util.Map;

public class AdFetcher
{
    public void fetch(AdController controller, String placementTag, Map extraData, boolean force, AdCompletion completion)
    {
    }
}
