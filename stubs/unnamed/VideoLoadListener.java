// Stand-in for an ad SDK's native media video load listener (EventBridge's unreached parts).
package unnamed;

import android.net.Uri;

public interface VideoLoadListener {
    void onVideoLoaded(VideoLoader loader, Uri uri);

    void onVideoLoadFailed(VideoLoader loader);
}
