// Stand-in for a media player library internal of its ad loader: the load listener.
package unnamed;

public interface AdListener2
{
}
