package unnamed;

import android.media.MediaPlayer;

import com.zf3.core.ZLog;

/**
 * Logs a playback error with the file name. Returning false lets MediaPlayer go on to the
 * completion listener, so native code hears that the sound is over.
 */
public final class SoundErrorListener implements MediaPlayer.OnErrorListener {
    public final byte tag;
    public final String filename;

    public SoundErrorListener(String filename, byte tag) {
        this.filename = filename;
        this.tag = tag;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        ZLog.warning("Sound", "Playback error " + what + " (" + extra + ") for file \"" + filename + "\".");
        return false;
    }
}
