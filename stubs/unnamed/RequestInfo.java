// Stand-in for media3's MediaItem.RequestMetadata (empty).
package unnamed;

public final class RequestInfo
{
    public static final RequestInfo EMPTY = new RequestInfo();
}
