/*
 * Reads the media stream volume and ringer mode from the system AudioManager, which it looks up
 * through the global context held by ServiceLocator. When no context is registered, each query
 * returns a neutral value (0 or an empty string) instead of failing.
 */
package com.zaldelix.bulletecho.device_audio;

import android.content.Context;
import android.media.AudioManager;

import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;

public class AndroidDeviceAudioInfo {
    private static final String TAG = "AndroidDeviceAudioInfo";

    /**
     * Logs and returns null when ServiceLocator has no global context yet, so both public queries
     * must null-check the result.
     */
    private static AudioManager audioManager() {
        Context context = ServiceLocator.instance().getGlobalContext();
        if (context == null) {
            ZLog.error(TAG, "Application context is required to access AudioManager.");
            return null;
        }
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static float deviceVolume()  {
        AudioManager audioManager = audioManager();
        if (audioManager == null) {
            return 0.0f;
        }

        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (maxVolume <= 0) {
            return 0.0f;
        }
        float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Volume as a fraction of the stream maximum, e.g. 7 of 15 gives about 0.467; a
        // non-positive maximum returns 0 above rather than dividing by zero.
        return currentVolume/maxVolume;
    }

    public static String ringerMode() {
        AudioManager audioManager = audioManager();
        if (audioManager == null) {
            return "";
        }
        // Modes other than the three listed map to "", the same value as when no AudioManager is
        // available.
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                return "SILENT";
            case AudioManager.RINGER_MODE_VIBRATE:
                return "VIBRATE";
            case AudioManager.RINGER_MODE_NORMAL:
                return "NORMAL";
            default:
                return "";
        }
    }
}
