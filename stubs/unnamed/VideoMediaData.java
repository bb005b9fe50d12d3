// Stand-in for an ad SDK's native video data (EventBridge's unreached parts).
package unnamed;

import android.net.Uri;

public class VideoMediaData extends MediaData {
    public Uri videoUri;
}
