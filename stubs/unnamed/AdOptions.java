// Stand-in for a media player library internal of its ad loader: the ad options.
package unnamed;

public class AdOptions
{
}
