// Stand-in for the media player library's DataSource factory.
package unnamed;

public interface StreamSourceFactory
{
    StreamSource createDataSource();
}
