// Stand-in for a media player library internal of its ad loader: the rewarded ad format with its ad id.
package unnamed;

public class RewardedFormatImpl extends RewardedFormat
{
    public Object getAdId()
    {
        return null;
    }
}
