// Stand-in for a media player library internal of its ad loader: the ad loader model.
package unnamed;

public class AdLoaderModel
{
    public AdLoadState loadState;
    public AdFormat factory;

    public void load(Integer index, AdUnit unit, AdListener2 listener)
    {
    }
}
