// Stand-in for a media player library internal of its ad loader: the ad format.
package unnamed;

public class AdFormat
{
}
