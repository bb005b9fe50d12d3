/*
 * Turns player callbacks into AndroidVideoPlayer notifications. A state change becomes an ended or
 * ready notice followed by a time update, and an error code is mapped through toErrorCode before
 * it is dispatched.
 */
package unnamed;

import com.be.video.AndroidVideoPlayer;

/**
 * Kind 0 reports the video player's state, errors and size to the player's native side.
 * States are media3's: 1 idle, 2 buffering, 3 ready, 4 ended.
 */
public final class PlayerListener {
    public final byte kind;
    public final AndroidVideoPlayer player;

    public PlayerListener(AndroidVideoPlayer player, byte kind) {
        this.kind = kind;
        this.player = player;
    }

    public final void onPlaybackStateChanged(int state) {
        // Every kind takes the default branch, so kind does not change what happens here.
        switch (this.kind) {
            default:
                // For state 4 the end is reported instead of a ready flag. For any other state the
                // flag is true only for 3, so buffering (2) and idle (1) report not ready.
                if (state == PlayerEngine.STATE_ENDED) {
                    AndroidVideoPlayer.notifyPlaybackEnded(this.player);
                } else {
                    AndroidVideoPlayer.notifyReadyStateChanged(this.player, state == PlayerEngine.STATE_READY);
                }
                // Runs after either branch, so times are refreshed on every state change,
                // including the end.
                AndroidVideoPlayer.notifyTimesChanged(this.player);
        }
    }

    public final void onPlayerError(int errorCode) {
        switch (this.kind) {
            default:
                AndroidVideoPlayer.notifyError(this.player, AndroidVideoPlayer.toErrorCode(errorCode));
        }
    }

    public final void onVideoSizeChanged(int width, int height) {
        switch (this.kind) {
            default:
                AndroidVideoPlayer.notifyVideoSize(this.player, width, height);
        }
    }
}
