// Stand-in for a media player library internal of its ad loader: the interstitial loader model.
package unnamed;

public class InterstitialModel
{
    public AdLoadState loadState;
    public InterstitialFormat factory;

    public void load(Integer index, InterstitialUnit unit, AdListener2 listener)
    {
    }
}
