// Stand-in for a media player library internal of its ad loader: an interstitial ad unit.
package unnamed;

public class InterstitialUnit
{
}
