// Stand-in for a media player library internal of its ad loader: the load state.
package unnamed;

public class AdLoadState
{
    public AdUnitType unitType;
    public Object firstUnit;
    public Object unit;
    public Object ad;
    public Object options;

    public static AdUnit create(AdFormat format, AdUnitType type, AdUnit first, AdOptions options)
    {
        return null;
    }

    public static RewardedUnit createRewarded(RewardedFormat format, AdUnitType type, RewardedUnit first, RewardedOptions options)
    {
        return null;
    }

    public static InterstitialUnit createInterstitial(InterstitialFormat format, AdUnitType type, InterstitialUnit first, InterstitialOptions options)
    {
        return null;
    }

    public void update(Object adId)
    {
    }

    public void updateRewarded(Object adId)
    {
    }

    public void updateInterstitial(Object adId)
    {
    }
}
