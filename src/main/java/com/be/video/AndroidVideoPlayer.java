/*
 * Connects native rendering code to a media player. Native code creates a SurfaceTexture on its GL
 * texture id, the player decodes into a Surface over that texture, and each new frame refreshes
 * the cached times and calls back into native code on the main looper. Playback commands store the
 * wanted state on the calling thread and then apply it on the UI thread, where m_player is
 * created, used and released. The player's listener reaches the static notify methods to report
 * errors, end of playback, readiness and video size. createSurfaceTexture must run before open,
 * because open gives up when there is no surface.
 */
package com.be.video;

import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import androidx.media3.exoplayer.ExoPlayer;

import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.ClipSettings;
import unnamed.ClipSettingsBuilder;
import unnamed.EmptyListSequence;
import unnamed.EntryMetadata;
import unnamed.ExoPlayerBuilder;
import unnamed.LiveSettings;
import unnamed.LiveSettingsBuilder;
import unnamed.LocalSourceConfig;
import unnamed.MediaEntry;
import unnamed.PlayerEngine;
import unnamed.PlayerListener;
import unnamed.RequestInfo;
import unnamed.StateCheck;

public class AndroidVideoPlayer {
    private static final String LOG_TAG = "VideoPlayer";

    private static final int ERROR_UNKNOWN = 0;
    private static final int ERROR_INVALID_URL = 1;
    private static final int ERROR_NETWORK = 2;
    private static final int ERROR_UNSUPPORTED_FORMAT = 3;
    private static final int ERROR_DECODE = 4;

    /**
     * Reused 4x4 transform buffer; updateTexImage returns this same array, which is overwritten on
     * each call.
     */
    private final float[] m_texMatrix = new float[16];

    /**
     * Written by the thread that creates or drops the texture and read from UI-thread lambdas and
     * the render thread, so volatile makes the newest reference visible.
     */
    private volatile SurfaceTexture m_surfaceTexture;
    private volatile Surface m_surface;
    private ExoPlayer m_player;
    /**
     * Remembered across players so that open applies the last requested play state and volume to a
     * new player.
     */
    private boolean m_playWhenReady = false;
    private float m_volume = 1f;

    private final AtomicLong m_durationMs = new AtomicLong(0);
    private final AtomicLong m_positionMs = new AtomicLong(0);

    /**
     * Groups player error codes by range, with the lower bound inclusive. For example, 2001 gives
     * ERROR_NETWORK, 3000 gives ERROR_NETWORK, 3001 gives ERROR_UNSUPPORTED_FORMAT, and 5001 or a
     * negative code gives ERROR_UNKNOWN; ERROR_INVALID_URL is never returned here.
     */
    private static int mapErrorCode(int code) {
        if (code >= 2000 && code < 3001) return ERROR_NETWORK;
        if (code >= 3001 && code < 4001) return ERROR_UNSUPPORTED_FORMAT;
        if (code >= 4001 && code < 5001) return ERROR_DECODE;
        return ERROR_UNKNOWN;
    }

    // --- Entry points used by PlayerListener -------------------------------

    public static void notifyError(AndroidVideoPlayer player, int code) {
        // The static entry points take the instance so the listener class can reach these private
        // native calls.
        player.nativeOnError(code);
    }

    public static void notifyPlaybackEnded(AndroidVideoPlayer player) {
        player.nativeOnPlaybackEnded();
    }

    public static void notifyReadyStateChanged(AndroidVideoPlayer player, boolean ready) {
        player.nativeOnReadyStateChanged(ready);
    }

    public static void notifyVideoSize(AndroidVideoPlayer player, int width, int height) {
        player.nativeOnVideoSize(width, height);
    }

    public static void notifyTimesChanged(AndroidVideoPlayer player) {
        // Refreshes the cached duration and position so native readers see fresh values without
        // touching the player.
        player.refreshTimes();
    }

    public static int toErrorCode(int code) {
        return mapErrorCode(code);
    }

    // --- JNI ---------------------------------------------------------------

    private native void nativeOnFrameAvailable();
    private native void nativeOnReadyStateChanged(boolean ready);
    private native void nativeOnError(int code);
    private native void nativeOnVideoSize(int width, int height);
    private native void nativeOnPlaybackEnded();

    // --- Surface texture lifecycle ---------------------------------------

    public void createSurfaceTexture(int textureId) {
        // Only the first call takes effect; later calls are ignored, even with a different texture
        // id, until onContextLost or dispose clears the field.
        if (m_surfaceTexture != null) return;

        m_surfaceTexture = new SurfaceTexture(textureId);
        // Frame callbacks run on the main looper; the times are refreshed first, so native code
        // reads positions that match the new frame.
        m_surfaceTexture.setOnFrameAvailableListener(
                surfaceTexture -> {
                    refreshTimes();
                    nativeOnFrameAvailable();
                },
                new Handler(Looper.getMainLooper()));
        m_surface = new Surface(m_surfaceTexture);

        // Captured in a local so the lambda attaches this surface even if onContextLost clears the
        // field before the lambda runs.
        Surface surface = m_surface;
        // If no player exists yet, open attaches the surface when it builds one.
        runOnUiThread(() -> {
            if (m_player != null) {
                ((PlayerEngine) m_player).setOutputSurface(surface);
            }
        });
    }

    public void setSurfaceSize(int width, int height) {
        SurfaceTexture surfaceTexture = m_surfaceTexture;
        if (surfaceTexture == null) return;
        // Non-positive sizes are ignored and the buffer keeps its previous default size.
        if (width <= 0 || height <= 0) return;
        surfaceTexture.setDefaultBufferSize(width, height);
    }

    /**
     * Clearing the fields at once makes updateTexImage return null from now on. The player is kept
     * but detached, and a later createSurfaceTexture attaches the new surface to it.
     */
    public void onContextLost() {
        SurfaceTexture surfaceTexture = m_surfaceTexture;
        Surface surface = m_surface;
        m_surfaceTexture = null;
        m_surface = null;

        runOnUiThread(() -> {
            if (m_player != null) {
                ((PlayerEngine) m_player).setOutputSurface(null);
            }
            releaseSurface(surface, surfaceTexture);
        });
    }

    public void dispose() {
        SurfaceTexture surfaceTexture = m_surfaceTexture;
        Surface surface = m_surface;
        m_surfaceTexture = null;
        m_surface = null;
        // The surface and texture are released on the UI thread, after the player.
        runOnUiThread(() -> {
            // The player is released first, so the surface is never released while it is still the
            // player's output.
            releasePlayer();
            releaseSurface(surface, surfaceTexture);
        });
    }

    private static void releaseSurface(Surface surface, SurfaceTexture surfaceTexture) {
        if (surface != null) {
            surface.release();
        }
        if (surfaceTexture != null) {
            // Removing the listener first stops further frame callbacks for a texture that is
            // being released.
            surfaceTexture.setOnFrameAvailableListener(null);
            surfaceTexture.release();
        }
    }

    /**
     * SurfaceTexture requires this call on the thread whose GL context owns the texture. It
     * returns null when no texture exists, for example after onContextLost.
     */
    public float[] updateTexImage() {
        SurfaceTexture surfaceTexture = m_surfaceTexture;
        if (surfaceTexture == null) return null;

        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(m_texMatrix);

        return m_texMatrix;
    }

    // --- Playback control ------------------------------------------------

    public void open(String url) {
        // The whole open runs on the UI thread. The previous player is released first, then native
        // code is told it is not ready, and refreshTimes resets both cached times to 0 because
        // m_player is now null.
        runOnUiThread(() -> {
            try {
                releasePlayer();
                nativeOnReadyStateChanged(false);
                refreshTimes();

                // Without a surface the old player is gone and no new one is built, so later
                // commands do nothing until open succeeds.
                if (m_surface == null) {
                    ZLog.error(LOG_TAG, "Cannot open video before the surface is created");
                    return;
                }

                ExoPlayerBuilder builder = new ExoPlayerBuilder(ServiceLocator.instance().getActivity());
                // The builder is single-use, and marking it built keeps it from being used again.
                StateCheck.require(!builder.built);
                builder.built = true;
                PlayerEngine engine = new PlayerEngine(builder);
                m_player = engine;
                // The listener receives this instance and reports events through the static notify
                // methods.
                engine.listeners.add(new PlayerListener(this, (byte) 0));

                ((PlayerEngine) m_player).setOutputSurface(m_surface);
                ((PlayerEngine) m_player).setOutputVolume(m_volume);

                Uri uri = Uri.parse(url);
                ClipSettingsBuilder clipSettingsBuilder = new ClipSettingsBuilder();
                List streamKeys = Collections.EMPTY_LIST;
                EmptyListSequence subtitleConfigurations = EmptyListSequence.INSTANCE;
                LiveSettingsBuilder liveSettingsBuilder = new LiveSettingsBuilder();
                RequestInfo requestInfo = RequestInfo.EMPTY;
                // The last argument marks an unset time
                LocalSourceConfig localConfig = uri != null
                        ? new LocalSourceConfig(uri, null, null, streamKeys, subtitleConfigurations, -9223372036854775807L)
                        : null;
                MediaEntry mediaEntry = new MediaEntry("", new ClipSettings(clipSettingsBuilder), localConfig,
                        new LiveSettings(liveSettingsBuilder), EntryMetadata.EMPTY, requestInfo);
                ((PlayerEngine) m_player).setMedia(mediaEntry);
                ((PlayerEngine) m_player).setPlayingWhenReady(m_playWhenReady);
                ((PlayerEngine) m_player).prepareMedia();
            } catch (Exception e) {
                ZLog.error(LOG_TAG, "Failed to open video: " + e);
                nativeOnError(ERROR_UNKNOWN);
            }
        });
    }

    public void play() {
        // The flag is set before posting, so a play call made before open still takes effect when
        // open applies m_playWhenReady.
        m_playWhenReady = true;
        runOnUiThread(() -> {
            if (m_player != null) {
                ((PlayerEngine) m_player).setPlayingWhenReady(true);
            }
        });
    }

    public void pause() {
        m_playWhenReady = false;
        runOnUiThread(() -> {
            if (m_player != null) {
                ((PlayerEngine) m_player).setPlayingWhenReady(false);
            }
        });
    }

    public void stop() {
        m_playWhenReady = false;
        // Stopping is a pause plus a seek to 0, followed by a refresh so the cached position reads
        // 0.
        runOnUiThread(() -> {
            if (m_player != null) {
                ((PlayerEngine) m_player).setPlayingWhenReady(false);
                ((PlayerEngine) m_player).seekToPosition(0);
            }
            refreshTimes();
        });
    }

    public void seek(long timeMs) {
        // The time is passed through unchanged; any clamping is left to the player, and the cache
        // is refreshed afterwards.
        runOnUiThread(() -> {
            if (m_player != null) {
                ((PlayerEngine) m_player).seekToPosition(timeMs);
            }
            refreshTimes();
        });
    }

    public void setVolume(float volume) {
        // Stored so that open can apply the same volume to a player created later.
        m_volume = volume;
        runOnUiThread(() -> {
            if (m_player != null) {
                ((PlayerEngine) m_player).setOutputVolume(volume);
            }
        });
    }

    public long durationMs() {
        // Reads the cached value, which is safe from any thread; it stays 0 until refreshTimes
        // sees a player.
        return m_durationMs.get();
    }

    public long positionMs() {
        return m_positionMs.get();
    }

    /**
     * Negative values from the player are clamped to 0, so an unknown duration reads as 0. This
     * runs on the UI thread and from frame callbacks on the main looper.
     */
    private void refreshTimes() {
        ExoPlayer player = m_player;
        if (player != null) {
            m_durationMs.set(Math.max(0, ((PlayerEngine) player).fetchDurationMs()));
            m_positionMs.set(Math.max(0, ((PlayerEngine) player).fetchPositionMs()));
        } else {
            m_durationMs.set(0);
            m_positionMs.set(0);
        }
    }

    private void releasePlayer() {
        if (m_player != null) {
            ((PlayerEngine) m_player).releaseResources();
            // Setting it to null turns later commands into no-ops until open builds a new player.
            m_player = null;
        }
    }

    private void runOnUiThread(Runnable runnable) {
        // Activity.runOnUiThread runs the task at once when called on the UI thread and otherwise
        // posts it, so calls made from the UI thread run synchronously.
        ServiceLocator.instance().getActivity().runOnUiThread(runnable);
    }
}
