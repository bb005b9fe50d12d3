// Stand-in for a media player library internal of its ad loader: the holder of two values for the presenter.
package unnamed;

public class AdCallbackHolder
{
    public Object first;
    public Object second;
}
