// Stand-in for media3's MediaItem.LocalConfiguration: where the media is read from.
package unnamed;

import android.net.Uri;

import java.util.List;

public final class LocalSourceConfig
{
    public final Uri uri;

    public LocalSourceConfig(Uri uri, String mimeType, Object drmConfiguration, List streamKeys, EmptyListSequence subtitleConfigurations, long imageDurationMs)
    {
        this.uri = uri;
    }
}
