// Stand-in for a media player library internal of its ad loader: the ad session.
package unnamed;

public class AdSession
{
    public RewardedAdHolder holder;
}
