// Stand-in for an ad SDK internal of its placement fetch: the placement controller.
package unnamed;

import java.util.Map;

public class AdController
{
    public PlacementCache placementCache;
    public Settings settings;
    public Throttle throttle;
    public AdFetcher fetcher;
    public Delegate delegate;

    public static Object toEntry(AdResult response)
    {
        return null;
    }

    public boolean isReady()
    {
        return false;
    }

    public Map getExtraData()
    {
        return null;
    }

    public void complete()
    {
    }

    public void retryLater()
    {
    }

    public static class PlacementCache
    {
        public void store(String id, Object entry, boolean persist)
        {
        }
    }

    public static class Settings
    {
        public String getPlacementTag()
        {
            return null;
        }
    }

    public static class Throttle
    {
        public boolean isActive()
        {
            return false;
        }
    }

    public static class Delegate
    {
        public void onPlacementMissing()
        {
        }
    }
}
