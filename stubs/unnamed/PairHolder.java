// Stand-in for a media player library internal of its ad loader: the holder of the ad container.
package unnamed;

public class PairHolder
{
    public Object container;
}
