// Stand-in for a media player library internal of its ad loader: the interstitial ad format.
package unnamed;

public class InterstitialFormat
{
}
