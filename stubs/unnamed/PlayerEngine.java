// Stand-in for media3's ExoPlayer implementation: plays through android.media.MediaPlayer and reports
// player states (1 idle, 2 buffering, 3 ready, 4 ended) and media3 error codes to its listeners.
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;

import androidx.media3.exoplayer.ExoPlayer;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlayerEngine implements ExoPlayer
{
    public static final int STATE_IDLE = 1;
    public static final int STATE_BUFFERING = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_ENDED = 4;

    public final List<PlayerListener> listeners = new CopyOnWriteArrayList<>();

    private final Context m_context;
    private final MediaPlayer m_mediaPlayer = new MediaPlayer();
    private boolean m_prepared;
    private boolean m_playWhenReady;
    private long m_seekTargetMs = -1;

    public PlayerEngine(ExoPlayerBuilder builder)
    {
        m_context = builder.context;
        m_mediaPlayer.setOnPreparedListener(mediaPlayer -> {
            m_prepared = true;
            notifyState(STATE_READY);
            if (m_playWhenReady)
            {
                mediaPlayer.start();
            }
        });
        m_mediaPlayer.setOnCompletionListener(mediaPlayer -> notifyState(STATE_ENDED));
        m_mediaPlayer.setOnSeekCompleteListener(mediaPlayer -> m_seekTargetMs = -1);
        m_mediaPlayer.setOnVideoSizeChangedListener((mediaPlayer, width, height) -> {
            for (PlayerListener listener : listeners)
            {
                listener.onVideoSizeChanged(width, height);
            }
        });
        m_mediaPlayer.setOnInfoListener((mediaPlayer, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START)
            {
                notifyState(STATE_BUFFERING);
            }
            else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END)
            {
                notifyState(STATE_READY);
            }
            return false;
        });
        m_mediaPlayer.setOnErrorListener((mediaPlayer, what, extra) -> {
            m_prepared = false;
            notifyError(errorCode(extra != 0 ? extra : what));
            // The MediaPlayer is never reset after an error, so a later prepareMedia throws
            // IllegalStateException; media3 instead retries on prepare.
            notifyState(STATE_IDLE);
            return true;
        });
    }

    /**
     * MediaPlayer's errors as media3 error codes: 2001 network, 3001 malformed, 3003 unsupported
     * format, 1000 anything else.
     */
    private static int errorCode(int mediaPlayerError)
    {
        switch (mediaPlayerError)
        {
            case MediaPlayer.MEDIA_ERROR_IO:
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                return 2001;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                return 3001;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                return 3003;
            default:
                return 1000;
        }
    }

    private void notifyState(int state)
    {
        for (PlayerListener listener : listeners)
        {
            listener.onPlaybackStateChanged(state);
        }
    }

    private void notifyError(int errorCode)
    {
        for (PlayerListener listener : listeners)
        {
            listener.onPlayerError(errorCode);
        }
    }

    public void setOutputSurface(Surface surface)
    {
        m_mediaPlayer.setSurface(surface);
    }

    public void setOutputVolume(float volume)
    {
        m_mediaPlayer.setVolume(volume, volume);
    }

    public void setMedia(MediaEntry mediaEntry)
    {
        try
        {
            // MediaPlayer accepts a data source only in its idle state, so a second call throws
            // IllegalStateException, whereas media3 replaces the item.
            m_mediaPlayer.setDataSource(m_context, mediaEntry.localConfiguration.uri);
        }
        catch (IOException e)
        {
            notifyError(2000);
        }
    }

    public void setPlayingWhenReady(boolean playWhenReady)
    {
        m_playWhenReady = playWhenReady;
        if (!m_prepared)
        {
            return;
        }
        if (playWhenReady)
        {
            m_mediaPlayer.start();
        }
        else if (m_mediaPlayer.isPlaying())
        {
            m_mediaPlayer.pause();
        }
    }

    public void prepareMedia()
    {
        notifyState(STATE_BUFFERING);
        m_mediaPlayer.prepareAsync();
    }

    public void seekToPosition(long positionMs)
    {
        // A seek made before preparation is dropped; media3 keeps it as the start position.
        if (m_prepared)
        {
            m_seekTargetMs = positionMs;
            m_mediaPlayer.seekTo((int) positionMs);
        }
    }

    /**
     * Media3's unset time until the media is prepared.
     */
    public long fetchDurationMs()
    {
        // MediaPlayer gives -1 for a stream without a duration, and that value passes through here
        // where media3 would report unset time.
        return m_prepared ? m_mediaPlayer.getDuration() : -9223372036854775807L;
    }

    /**
     * Like media3, a seek's target counts as the position until the seek completes.
     */
    public long fetchPositionMs()
    {
        if (!m_prepared)
        {
            return 0;
        }
        return m_seekTargetMs >= 0 ? m_seekTargetMs : m_mediaPlayer.getCurrentPosition();
    }

    public void releaseResources()
    {
        m_prepared = false;
        m_mediaPlayer.release();
    }
}
