// Stand-in for a media player library internal of its ad loader: the holder of the ad loader model.
package unnamed;

public class NativeAdHolder
{
    public AdLoaderModel model;
}
