// Stand-in for a media player library internal of its ad loader: the holder of a rewarded or interstitial model.
package unnamed;

public class RewardedAdHolder
{
    public Object model;
}
