// Stand-in for the media player library's DataSource.
package unnamed;

public interface StreamSource
{
}
