// Stand-in for a media player library internal of its ad loader: the interstitial ad options.
package unnamed;

public class InterstitialOptions
{
}
