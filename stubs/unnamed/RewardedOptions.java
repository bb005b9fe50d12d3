// Stand-in for a media player library internal of its ad loader: the rewarded ad options.
package unnamed;

public class RewardedOptions
{
}
