// Stand-in for media3's MediaItem: the media the player opens.
package unnamed;

public final class MediaEntry
{
    public final String mediaId;
    public final LocalSourceConfig localConfiguration;

    /**
     * Unlike MediaItem, ignores clipping, live and metadata.
     */
    public MediaEntry(String mediaId, ClipSettings clippingConfiguration, LocalSourceConfig localConfiguration, LiveSettings liveConfiguration, EntryMetadata mediaMetadata, RequestInfo requestMetadata)
    {
        this.mediaId = mediaId;
        this.localConfiguration = localConfiguration;
    }
}
