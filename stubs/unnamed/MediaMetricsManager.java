// Stand-in for the media player library's media-metrics session reporter.
package unnamed;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;

public interface MediaMetricsManager
{
    void onNetworkEvent(NetworkEvent event);

    void onPlaybackMetrics(PlaybackMetrics metrics);

    void onTrackChange(TrackChangeEvent event);

    void onPlaybackState(PlaybackStateEvent event);

    void onPlaybackError(PlaybackErrorEvent event);
}
