// Stand-in for a media player library internal of its ad loader: a rewarded ad unit.
package unnamed;

public class RewardedUnit
{
}
