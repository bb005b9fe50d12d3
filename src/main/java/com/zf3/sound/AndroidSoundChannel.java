/*
 * Plays one asset file through a MediaPlayer for a native sound handle and pauses or resumes it
 * with app lifecycle events from EventBus. The constructor registers for events, opens the asset,
 * then prepares and starts playback synchronously; if any step fails the player stays null or is
 * released, and most other methods then do nothing. Two flags decide resuming: suspended follows
 * the app lifecycle and paused follows the caller, and resumePlayer restarts only when both are
 * clear. Completion is reported to native code through dispatchFinished and onFinished.
 */
package com.zf3.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;
import com.zf3.core.events.GameActivityOnDestroyCalled;
import com.zf3.core.events.GameActivityOnPauseCalled;
import com.zf3.core.events.GameActivityOnResumeCalled;

import dalvik.annotation.optimization.FastNative;

import java.io.IOException;

import unnamed.SoundCompletionListener;
import unnamed.SoundErrorListener;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class AndroidSoundChannel
{
    public AndroidSoundChannel(long nativeHandle, String filename, boolean looping)
    {
        this.nativeHandle = nativeHandle;
        // Registration comes before the asset is opened, so a channel whose asset failed still
        // gets lifecycle events; the handlers check player for null.
        EventBus.getDefault().register(this);

        Context context = ServiceLocator.instance().getGlobalContext();
        AssetFileDescriptor afd;
        try
        {
            afd = context.getAssets().openFd(filename);
        }
        catch (IOException e)
        {
            String message = "Couldn't retrieve asset for filename \"" + filename + "\".";
            ZLog.warningWithThrowable("Sound", message, e);
            // Returning here leaves player null, so isPlaying returns false and pause, setVolume
            // and stop do nothing.
            return;
        }

        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // The descriptor is closed when this block exits, after prepare and start have run.
        try (afd)
        {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.setLooping(looping);
            player.setOnCompletionListener(
                new SoundCompletionListener(this, looping));
            player.setOnErrorListener(new SoundErrorListener(filename, (byte) 0));
            // prepare is synchronous and blocks until the player can start.
            player.prepare();
            player.start();
        }
        catch (IOException | IllegalStateException e)
        {
            String message = "Couldn't play file \"" + filename + "\".";
            ZLog.warningWithThrowable("Sound", message, e);
            // release also unregisters from EventBus and sets player to null.
            release();
        }
    }

    public boolean isPlaying()
    {
        if (player == null)
            return false;

        try
        {
            // A player in an illegal state is reported as not playing rather than throwing.
            return player.isPlaying();
        }
        catch (IllegalStateException e)
        {
            ZLog.warningWithThrowable("Sound", "Couldn't retrieve isPlaying status.", e);
            return false;
        }
    }

    @Subscribe
    public void onApplicationDidResume(GameActivityOnResumeCalled event)
    {
        // Clearing suspended alone does not restart a sound the caller paused, since resumePlayer
        // also checks paused.
        suspended = false;
        resumePlayer();
    }

    @Subscribe
    public void onApplicationWillSuspend(GameActivityOnPauseCalled event)
    {
        // The flag is set even without a player, so resumePlayer stays blocked until the app
        // resumes.
        suspended = true;
        if (player != null)
        {
            try
            {
                player.pause();
            }
            catch (IllegalStateException e)
            {
                ZLog.warningWithThrowable("Sound", "Couldn't pause playback.", e);
            }
        }
    }

    @Subscribe
    public void onApplicationWillTerminate(GameActivityOnDestroyCalled event)
    {
        // Only unregisters; the player is not released here.
        EventBus.getDefault().unregister(this);
    }

    public void pause()
    {
        paused = true;
        if (player == null)
            return;

        try
        {
            player.pause();
        }
        catch (IllegalStateException e)
        {
            ZLog.warningWithThrowable("Sound", "Couldn't pause playback.", e);
        }
    }

    public void release()
    {
        // Unregisters before the null check, so a channel whose asset failed to open is also
        // unregistered.
        EventBus.getDefault().unregister(this);

        if (player == null)
            return;

        player.release();
        // Later calls then do nothing, and a second release only repeats the unregister.
        player = null;
    }

    public void resume()
    {
        // E.g. pause, then app suspend and resume, leaves the sound paused; only this call clears
        // paused and restarts it.
        paused = false;
        resumePlayer();
    }

    public void setVolume(float volume)
    {
        if (player == null)
            return;

        // The same volume is used for both left and right.
        player.setVolume(volume, volume);
    }

    public void stop()
    {
        if (player == null)
            return;

        try
        {
            player.stop();
            // release runs only when stop succeeds; if stop throws, the player is kept.
            release();
        }
        catch (IllegalStateException e)
        {
            ZLog.warningWithThrowable("Sound", "Couldn't stop playback.", e);
        }
    }

    // Restarts playback only when neither the app is suspended nor the channel is paused.
    public final void resumePlayer()
    {
        if (player == null || suspended || paused)
        {
            return;
        }

        try
        {
            player.start();
        }
        catch (IllegalStateException e)
        {
            ZLog.warningWithThrowable("Sound", "Couldn't resume playback.", e);
        }
    }

    /**
     * Gives code outside this class, such as the completion listener, a way to reach the private
     * native onFinished.
     */
    public static void dispatchFinished(AndroidSoundChannel channel, long nativeHandle)
    {
        channel.onFinished(nativeHandle);
    }

    public MediaPlayer player;
    public final long nativeHandle;
    /**
     * Set by lifecycle events; blocks resumePlayer while the app is paused.
     */
    public boolean suspended;
    /**
     * Set by pause and cleared by resume; blocks resumePlayer while true.
     */
    public boolean paused;

    @FastNative
    private native void onFinished(long nativeHandle);
}
