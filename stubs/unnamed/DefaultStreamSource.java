// Stand-in for the media player library's default DataSource.
package unnamed;

public class DefaultStreamSource implements StreamSource
{
    public DefaultStreamSource(UserPropertyStore settings)
    {
    }
}
