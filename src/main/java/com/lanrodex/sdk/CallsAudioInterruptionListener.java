/*
 * Watches the system audio state from a background scheduled thread and, when it has drifted from
 * what the SDK last asked for, asks native code to recover. Callers record the intended mode and
 * speakerphone state through the setters. A check then runs every 2 seconds, starting 2 seconds
 * after registration. It compares those values and the native render route with AudioManager, and,
 * outside phone calls, resets the mode to normal and calls native recovery. Register and
 * unregister are posted to the context's main looper, so the executor field is created and cleared
 * there, while the intended values are read on the executor thread.
 */
package com.lanrodex.sdk;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.lanrodex.sdk.jni.VxaRenderRoute;
import com.lanrodex.sdk.jni.androidsdk;

import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CallsAudioInterruptionListener {
    private static final String TAG = "Lanrodex CallsAudioIListnr";
    private AudioManager mAudioManager;
    private BluetoothScoManager mBluetoothScoManager;
    /**
     * Counts recoveries on API 24 and later; the check stops recovering once it reaches 3. Only
     * the conflicts-avoidance branch of the check sets it back to 0, when recording is not
     * intended.
     */
    private int mAudioInterruptionRecoverAttempts = 0;
    /**
     * Null means not registered. Registering while it is non-null does nothing, so a second
     * registration does not start a second poller.
     */
    private ScheduledExecutorService mHandlePhoneCallAudioInterruptionExecutor = null;
    private AudioStatus mAudioStatus = new AudioStatus();

    public static class AudioStatus {
        /**
         * Defaults are normal mode with the speaker off, so before any setter is called, any other
         * live mode or speaker state counts as drift.
         */
        public int mIntendedAudioMode = AudioManager.MODE_NORMAL;
        public boolean mIntendedSpeakerphoneState = false;
    }

    public CallsAudioInterruptionListener(AudioManager audioManager) {
        this.mAudioManager = null;
        this.mBluetoothScoManager = null;
        this.mAudioManager = audioManager;
        this.mBluetoothScoManager = null;
    }

    /**
     * True when the live mode differs from the intended one, when the live speaker state differs,
     * or when native code renders to BluetoothSCO but no SCO path is active. Example: intended
     * MODE_IN_COMMUNICATION with the speaker on, while an API 31 device has the earpiece as
     * communication device, gives speaker false, so the result is true.
     */
    private boolean areAudioSettingsChanged() {
        VxaRenderRoute currentRoute = androidsdk.vxa_get_current_render_route();
        int audioManagerMode = this.mAudioManager.getMode();
        // Read once, so both checks see the same device; null when none is selected.
        AudioDeviceInfo communicationDevice = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? this.mAudioManager.getCommunicationDevice() : null;
        boolean isSpeakerphoneOn = false;
        // Below API 31 the legacy speaker flag is used. From API 31 the communication device's
        // type is used. Below 31 communicationDevice is null, so the else branch cannot fire.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && this.mAudioManager.isSpeakerphoneOn()) {
            isSpeakerphoneOn = true;
        } else if (communicationDevice != null && communicationDevice.getType() == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER) {
            isSpeakerphoneOn = true;
        }
        BluetoothScoManager bluetoothScoManager = this.mBluetoothScoManager;
        // From API 31 this is always false, so only the SCO communication device counts. Below 31
        // that device is null, so only the legacy SCO check counts, and it is false when no
        // manager has been set.
        boolean isBluetoothSCO = Build.VERSION.SDK_INT < Build.VERSION_CODES.S && bluetoothScoManager != null && bluetoothScoManager.isBluetoothSCOAudioConnected();
        boolean isBluetoothScoCommunicationDevice = communicationDevice != null && communicationDevice.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO;
        return this.mAudioStatus.mIntendedAudioMode != audioManagerMode || this.mAudioStatus.mIntendedSpeakerphoneState != isSpeakerphoneOn || (currentRoute == VxaRenderRoute.BluetoothSCO && !isBluetoothSCO && !isBluetoothScoCommunicationDevice);
    }

    private boolean isInPhoneCall() {
        int state = this.mAudioManager.getMode();
        // MODE_IN_COMMUNICATION is not treated as a call.
        return state == AudioManager.MODE_IN_CALL || state == AudioManager.MODE_RINGTONE || state == AudioManager.MODE_CALL_SCREENING;
    }

    private void registerAudioInterruptionListenerInternal(final Context context) {
        // Early returns leave the executor null, so a later registration can still try again.
        if (context == null) {
            Log.e(TAG, "Context is not initialized (Context is null)");
            return;
        }
        if (this.mAudioManager == null) {
            Log.e(TAG, "Audio manager is not initialized (Audio Manager is null)");
            return;
        }
        if (this.mHandlePhoneCallAudioInterruptionExecutor != null) {
            return;
        }
        // A single thread means two checks never run at the same time.
        this.mHandlePhoneCallAudioInterruptionExecutor = Executors.newSingleThreadScheduledExecutor();
        long executorPollingIntervalSec = 2;
        try {
            CheckAudioAndApplyChangesRunnable checkAudioAndApplyChangesRunnable = new CheckAudioAndApplyChangesRunnable();
            // With a fixed delay, each run starts 2 seconds after the previous one ends. If a run
            // throws, ScheduledExecutorService suppresses all later runs.
            this.mHandlePhoneCallAudioInterruptionExecutor.scheduleWithFixedDelay(checkAudioAndApplyChangesRunnable, 2L, executorPollingIntervalSec, TimeUnit.SECONDS);
        } catch (RejectedExecutionException e) {
            // Clearing the field lets a later registration try again.
            this.mHandlePhoneCallAudioInterruptionExecutor = null;
            Log.e(TAG, "Unable to schedule a task to handle audio interruption recovery.", e);
        }
    }

    private void unregisterAudioInterruptionListenerInternal() {
        ScheduledExecutorService executor = this.mHandlePhoneCallAudioInterruptionExecutor;
        if (executor == null) {
            return;
        }
        // shutdownNow interrupts a check that is already running.
        // mAudioInterruptionRecoverAttempts is left as it is for the next registration.
        executor.shutdownNow();
        this.mHandlePhoneCallAudioInterruptionExecutor = null;
    }

    public void registerAudioInterruptionListener(final Context context) {
        // Registration happens later on the main thread, not before this method returns.
        Handler mainHandler = new Handler(context.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                CallsAudioInterruptionListener.this.registerAudioInterruptionListenerInternal(context);
            }
        });
    }

    public void setBluetoothScoManager(BluetoothScoManager bluetoothScoManager) {
        this.mBluetoothScoManager = bluetoothScoManager;
    }

    /**
     * Takes an AudioManager MODE_ constant and compares it directly with getMode() in
     * areAudioSettingsChanged.
     */
    public void setIntendedAudioMode(int mode) {
        this.mAudioStatus.mIntendedAudioMode = mode;
    }

    public void setIntendedSpeakerphoneState(boolean enabled) {
        this.mAudioStatus.mIntendedSpeakerphoneState = enabled;
    }

    public void unregisterAudioInterruptionListener(Context context) {
        Handler mainHandler = new Handler(context.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                CallsAudioInterruptionListener.this.unregisterAudioInterruptionListenerInternal();
            }
        });
    }

    public class CheckAudioAndApplyChangesRunnable implements Runnable {
        public CheckAudioAndApplyChangesRunnable() {
        }

        @Override // java.lang.Runnable
        public void run() {
            // Stays true unless the conflicts-avoidance branch below rules recording out.
            boolean intendedToRecordAudio = true;
            int currentSDKVersion = Build.VERSION.SDK_INT;
            if (currentSDKVersion >= Build.VERSION_CODES.N && androidsdk.vxa_get_mobile_recording_conflicts_avoidance_enabled()) {
                // Exactly one active recording, and native code recording, are both needed. For
                // example, another app also recording gives size 2, so recovery is skipped and the
                // attempt count is reset.
                if (CallsAudioInterruptionListener.this.mAudioManager.getActiveRecordingConfigurations().size() != 1 || !androidsdk.vxa_is_recording_audio()) {
                    intendedToRecordAudio = false;
                }
                if (!intendedToRecordAudio) {
                    CallsAudioInterruptionListener.this.mAudioInterruptionRecoverAttempts = 0;
                }
            }
            // Below API 24 there is no cap. From 24, three recoveries in a row raise the count to
            // 3, and 3 < 3 then blocks further recovery until a reset.
            if (intendedToRecordAudio && !CallsAudioInterruptionListener.this.isInPhoneCall() && CallsAudioInterruptionListener.this.areAudioSettingsChanged() && (currentSDKVersion < Build.VERSION_CODES.N || CallsAudioInterruptionListener.this.mAudioInterruptionRecoverAttempts < 3)) {
                Log.i(CallsAudioInterruptionListener.TAG, "Recovering from Audio Interruption");
                // The mode goes back to normal before native recovery runs.
                CallsAudioInterruptionListener.this.mAudioManager.setMode(AudioManager.MODE_NORMAL);
                androidsdk.vxa_recover_from_audio_interruption();
                if (currentSDKVersion >= Build.VERSION_CODES.N) {
                    CallsAudioInterruptionListener.this.mAudioInterruptionRecoverAttempts++;
                }
            }
        }
    }
}
