// Stand-in for a media player library internal of its ad loader: the rewarded loader model.
package unnamed;

public class RewardedModel
{
    public AdLoadState loadState;
    public RewardedFormat factory;
}
