package com.zf3.haptic;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;

public class Engine {
  /**
   * Only logs the device's haptic capabilities; nothing is stored.
   */
  public Engine() {
    final Vibrator vibrator = getVibrator();
    final boolean hasAmplitude = hasAmplitudeControl();
    final boolean hasVibrator = vibrator.hasVibrator();
    ZLog.debug("Haptic", "Haptic supported: " + hasVibrator + ", amplitude control: " + hasAmplitude);
  }

  public static Vibrator getVibrator() {
    return (Vibrator) ServiceLocator.instance().getGlobalContext().getSystemService(Context
                                                                                        .VIBRATOR_SERVICE);
  }

  /**
   * The SDK check runs first, so hasAmplitudeControl() is never called below Android O.
   */
  public boolean hasAmplitudeControl() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
        getVibrator().hasAmplitudeControl();
  }

  public boolean isSupported() {
    return getVibrator().hasVibrator();
  }

  public void playEvent(long duration, int amplitude) {
    // Don't vibrate if on silent mode
    final AudioManager audioManager = (AudioManager) ServiceLocator.instance().getGlobalContext().getSystemService(Context
                                                                                                                        .AUDIO_SERVICE);

    // A silent ringer skips the vibration; a null AudioManager does not block it.
    if (audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
      return;
    }

    // Below Android O the amplitude is ignored and only the duration is used.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      getVibrator().vibrate(
          VibrationEffect.createOneShot(duration, amplitude)
      );
    } else {
      getVibrator().vibrate(duration); // deprecated API for older devices
    }
  }

  public void playPattern(long[] patternLengths, int[] amplitudes) {
    // Empty input does nothing. On the pre-O path amplitudes must be at least as long as
    // patternLengths, or amplitudes[i] throws.
    if (patternLengths.length == 0 || amplitudes.length == 0)
      return;

    // Don't vibrate if on silent mode
    final AudioManager audioManager = (AudioManager) ServiceLocator.instance().getGlobalContext().getSystemService(Context
                                                                                                                        .AUDIO_SERVICE);

    if (audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
      return;
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      getVibrator().vibrate(
          VibrationEffect.createWaveform(patternLengths, amplitudes, -1) // No repetition here
      );
    } else {
      // The old API takes a single timing array that alternates between "off" and "on"
      // durations, starting with "off". Consecutive steps with the same on/off state are
      // merged, and the accumulated duration is written out each time the state flips.
      final long[] timingPattern = new long[patternLengths.length + 1];

      long stateDuration = 0; // Time accumulated in the current on/off state
      int amplitudeFlag = 0; // Current state: 1 = vibrating, 0 = off
      int patternIndex = 0;

      // The extra last iteration counts as "off", so a trailing vibration gets written out.
      for (int i = 0; i <= patternLengths.length; i++) {
        int newAmpState = 0;

        if (i < patternLengths.length) {
          // Any positive amplitude counts as "on"; all levels collapse to one state.
          newAmpState = amplitudes[i] > 0 ? 1 : 0;
        }

        // The state changed: store the accumulated time and start counting the new state.
        if ((amplitudeFlag ^ newAmpState) != 0) {
          // Each iteration writes at most once, over patternLengths.length + 1 iterations, so
          // patternIndex stays inside timingPattern.
          timingPattern[patternIndex] = stateDuration;
          patternIndex++;

          stateDuration = 0;

          amplitudeFlag = newAmpState;
        }

        if (i < patternLengths.length) {
          stateDuration += patternLengths[i];
        }
      }

      // Example: lengths {100, 50, 200} and amplitudes {0, 255, 255} give {100, 250, 0, 0},
      // meaning wait 100 ms, then vibrate 250 ms.
      getVibrator().vibrate(timingPattern, -1); // Once again: no vibration repetition
    }
  }
}
