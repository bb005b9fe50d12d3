// Stand-in for a media player library internal of its ad loader: the presenter.
package unnamed;

public class AdPresenter
{
    public void request(Object first, Object second, AdListener2 listener)
    {
    }
}
