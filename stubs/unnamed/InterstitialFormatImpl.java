// Stand-in for a media player library internal of its ad loader: the interstitial ad format with its ad id.
package unnamed;

public class InterstitialFormatImpl extends InterstitialFormat
{
    public Object getAdId()
    {
        return null;
    }
}
