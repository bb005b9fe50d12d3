package unnamed;

import android.media.MediaPlayer;

import com.zf3.sound.AndroidSoundChannel;

/**
 * Tells native code that a channel's sound has played to its end. A looping channel never ends.
 */
public final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AndroidSoundChannel channel;
    public final boolean looping;

    public SoundCompletionListener(AndroidSoundChannel channel, boolean looping) {
        this.channel = channel;
        this.looping = looping;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        if (!looping) {
            AndroidSoundChannel.dispatchFinished(channel, channel.nativeHandle);
        }
    }
}
