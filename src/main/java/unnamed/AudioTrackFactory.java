/*
 * Holds a fixed set of audio output settings and builds a usable AudioTrack from them. createTrack
 * wraps createAudioTrack, which picks one of three ways to build the track by SDK level. It turns
 * both a failed build and a track whose state is not 1 into an AudioTrackException. That exception
 * records sample rate, channel config, buffer size, profile and whether offload was asked for.
 * buildAudioAttributes supplies the attributes for the two newer paths: either a fixed tunneling
 * set or one cached on the PlayerContext.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

public final class AudioTrackFactory {

    public final AudioOutputProfile outputProfile;
    public final int streamType;
    /**
     * Only the value 1 means offloaded playback. It sets the builder's offload flag on SDK 29 and
     * up, and the offloaded flag of any AudioTrackException thrown.
     */
    public final int offloadMode;
    public final int channelCount;
    public final int sampleRate;
    public final int channelConfig;
    public final int encoding;
    public final int bufferSize;
    public final AudioProcessingStage[] effects;

    public AudioTrackFactory(
            AudioOutputProfile outputProfile,
            int streamType,
            int offloadMode,
            int channelCount,
            int sampleRate,
            int channelConfig,
            int encoding,
            int bufferSize,
            AudioProcessingStage[] effects
    ) {
        this.outputProfile = outputProfile;
        this.streamType = streamType;
        this.offloadMode = offloadMode;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.encoding = encoding;
        this.bufferSize = bufferSize;
        this.effects = effects;
    }

    public static AudioAttributes buildAudioAttributes(PlayerContext playerContext, boolean tunneling) {
        AudioAttributes audioAttributes;
        // Tunneling builds fresh attributes on each call: content type 3 (CONTENT_TYPE_MOVIE),
        // flag 16 (FLAG_HW_AV_SYNC) and usage 1 (USAGE_MEDIA).
        if (tunneling) {
            audioAttributes = new AudioAttributes.Builder().setContentType(3).setFlags(16).setUsage(1).build();
        } else {
            AudioAttributesCache cache;
            cache = playerContext.attributesCache;
            // The cache is created on the first non-tunneling call and stored on the
            // PlayerContext, so later calls reuse its attributes.
            if (cache == null) {
                cache = new AudioAttributesCache(playerContext);
                playerContext.attributesCache = cache;
            }
            audioAttributes = (AudioAttributes) cache.attributes;
        }
        return audioAttributes;
    }

    public final AudioTrack createTrack(boolean tunneling, PlayerContext playerContext, int sessionId) {
        try {
            int offloadMode = this.offloadMode;
            AudioTrack track;
            try {
                track = this.createAudioTrack(tunneling, playerContext, sessionId);
            } catch (UnsupportedOperationException | IllegalArgumentException e) {
                // A build failure reports state 0 and keeps the original exception as the cause.
                boolean offloaded = offloadMode == 1;
                throw new AudioTrackException(0, this.sampleRate, this.channelConfig, this.bufferSize, this.outputProfile, offloaded, e);
            }
            // State 1 is AudioTrack.STATE_INITIALIZED. Any other state releases the track first,
            // and swallows release errors so they cannot replace the state error.
            int state = track.getState();
            if (state == 1) {
                return track;
            }
            boolean offloaded = false;
            try {
                track.release();
            } catch (Exception ignored) {
            }
            if (offloadMode == 1) {
                offloaded = true;
            }
            throw new AudioTrackException(state, this.sampleRate, this.channelConfig, this.bufferSize, this.outputProfile, offloaded, null);
        } catch (Throwable throwable) {
            // Every throwable, including the AudioTrackException above, is rethrown unchanged, so
            // the method does not have to declare it.
            throw sneakyThrow(throwable);
        }
    }

    public final AudioTrack createAudioTrack(boolean tunneling, PlayerContext playerContext, int sessionId) {
        AudioAttributes attributes;
        AudioFormat format;
        AudioTrack track;
        // SDK 29 and up uses the builder so offload can be requested, and 21 to 28 use the
        // attributes-and-format constructor. Every path passes transfer mode 1 (MODE_STREAM).
        if (AndroidVersion.sdkInt >= 29) {
            format = AudioFormats.createFormat(this.sampleRate, this.channelConfig, this.encoding);
            attributes = AudioTrackFactory.buildAudioAttributes(playerContext, tunneling);
            track = new AudioTrack.Builder().setAudioAttributes(attributes).setAudioFormat(format).setTransferMode(1).setBufferSizeInBytes(this.bufferSize).setSessionId(sessionId).setOffloadedPlayback(this.offloadMode == 1).build();
        } else if (AndroidVersion.sdkInt >= 21) {
            attributes = AudioTrackFactory.buildAudioAttributes(playerContext, tunneling);
            format = AudioFormats.createFormat(this.sampleRate, this.channelConfig, this.encoding);
            track = new AudioTrack(attributes, format, this.bufferSize, 1, sessionId);
        } else {
            int streamType = AndroidVersion.getStreamType(playerContext.context);
            // Session id 0 selects the constructor that takes no session id argument.
            if (sessionId == 0) {
                track = new AudioTrack(streamType, this.sampleRate, this.channelConfig, this.encoding, this.bufferSize, 1);
            } else {
                track = new AudioTrack(streamType, this.sampleRate, this.channelConfig, this.encoding, this.bufferSize, 1, sessionId);
            }
        }
        return track;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
