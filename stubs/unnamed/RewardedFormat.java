// Stand-in for a media player library internal of its ad loader: the rewarded ad format.
package unnamed;

public class RewardedFormat
{
}
