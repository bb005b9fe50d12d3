// Stand-in for a media player library internal of its ad loader: an ad unit.
package unnamed;

public class AdUnit
{
}
