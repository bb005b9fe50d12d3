// Stand-in for a media player library internal of its ad loader: the ad container.
package unnamed;

public class AdContainer
{
    public Object loaderModel;
}
