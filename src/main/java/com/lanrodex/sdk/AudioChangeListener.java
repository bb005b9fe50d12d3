/*
 * Singleton front for Android audio routing, driven by the native voice engine through the bridge.
 * setContext must run before any other method, since the audio manager, SCO manager and
 * interruption listener stay null until then. From API 31 (Build.VERSION_CODES.S) routing goes
 * through AudioManager's communication-device calls, and below that it uses the speakerphone flag
 * and BluetoothScoManager. The mode and speakerphone setters record their value in the
 * interruption listener, and added or removed audio devices make native code recover its audio
 * set-up.
 */
package com.lanrodex.sdk;

import android.content.Context;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.lanrodex.sdk.jni.VxaAudioProcessingMode;
import com.lanrodex.sdk.jni.VxaRenderRoute;
import com.lanrodex.sdk.jni.androidsdk;

/**
 * Owns the audio state behind AndroidAudioBridge: the AudioManager, one BluetoothScoManager and
 * one CallsAudioInterruptionListener. Every change it makes is also handed to the interruption
 * listener as the intended state, so a poll can restore it after a call.
 */
public class AudioChangeListener {
    private static final String TAG = "Lanrodex AudioChangeListener";
    private Context mContext;
    private AudioManager mAudioManager;
    private BluetoothScoManager mBluetoothScoManager;
    private CallsAudioInterruptionListener mCallsAudioInterruptionListener;
    /**
     * Doubles as the registration flag: it is non-null exactly while a device callback is
     * registered with the audio manager.
     */
    private AudioDeviceCallback mAudioDeviceCallback = null;

    /**
     * The instance is built when this holder class is first initialised, which the JVM does once,
     * on the first getInstance call.
     */
    public static final class AudioChangeListenerHolder {
        private static final AudioChangeListener sInstance = new AudioChangeListener();

        private AudioChangeListenerHolder() {
        }
    }

    public static AudioChangeListener getInstance() {
        return AudioChangeListenerHolder.sInstance;
    }

    /**
     * The first call sets the audio state up; a later one only refreshes the context, so the SCO
     * manager and the interruption listener stay the same.
     */
    public void setContext(Context context) {
        this.mContext = context;
        // The listener, not the context, marks set-up as done, so on a repeat call mAudioManager
        // stays the one from the first context.
        if (this.mCallsAudioInterruptionListener != null) {
            return;
        }
        this.mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.mBluetoothScoManager = new BluetoothScoManager(context);
        this.mCallsAudioInterruptionListener = new CallsAudioInterruptionListener(this.mAudioManager);
        this.mCallsAudioInterruptionListener.setBluetoothScoManager(this.mBluetoothScoManager);
    }

    /**
     * When an audio device is added or removed, native code is asked to set its audio up again, so
     * it reads the route anew.
     */
    public void registerAudioRouteChangeListeners() {
        // A second register with no unregister between them is ignored, so only one callback is
        // ever registered.
        if (this.mAudioDeviceCallback != null) {
            return;
        }
        this.mAudioDeviceCallback = new AudioDeviceCallback() {
            @Override
            public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
                Log.i(TAG, "Audio devices added.");
                androidsdk.vxa_recover_from_audio_interruption();
            }

            @Override
            public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
                Log.i(TAG, "Audio devices removed.");
                androidsdk.vxa_recover_from_audio_interruption();
            }
        };
        // Callbacks arrive on the context's main thread, and this needs setContext to have run, or
        // mAudioManager and mContext are null.
        this.mAudioManager.registerAudioDeviceCallback(this.mAudioDeviceCallback, new Handler(this.mContext.getMainLooper()));
    }

    public void unregisterAudioRouteChangeListeners() {
        if (this.mAudioDeviceCallback != null) {
            this.mAudioManager.unregisterAudioDeviceCallback(this.mAudioDeviceCallback);
            // Cleared so that a later register builds and registers a new callback.
            this.mAudioDeviceCallback = null;
        }
    }

    public void registerAudioInterruptionListener() {
        this.mCallsAudioInterruptionListener.registerAudioInterruptionListener(this.mContext);
    }

    public void unregisterAudioInterruptionListener() {
        this.mCallsAudioInterruptionListener.unregisterAudioInterruptionListener(this.mContext);
    }

    public void setAudioManagerMode(VxaAudioProcessingMode mode) {
        // Only VoiceCommunication selects MODE_IN_COMMUNICATION, and Normal gives MODE_NORMAL.
        int audioMode = mode == VxaAudioProcessingMode.VoiceCommunication ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL;
        this.mAudioManager.setMode(audioMode);
        this.mCallsAudioInterruptionListener.setIntendedAudioMode(audioMode);
    }

    public void setSpeakerphoneEnabled(boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (enabled) {
                setCommunicationDeviceOfType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER);
            } else {
                // Clearing drops whatever communication device is set, so turning the speaker off
                // here also ends a Bluetooth SCO or headset route chosen through this API.
                this.mAudioManager.clearCommunicationDevice();
            }
        } else {
            this.mAudioManager.setSpeakerphoneOn(enabled);
        }
        // The intended state is recorded as asked, whatever setCommunicationDeviceOfType returned.
        this.mCallsAudioInterruptionListener.setIntendedSpeakerphoneState(enabled);
    }

    /**
     * Below API 31 this blocks for up to about 4 s while SCO starts.
     */
    public boolean connectBluetoothSCO() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return setCommunicationDeviceOfType(AudioDeviceInfo.TYPE_BLUETOOTH_SCO);
        }
        // True only when the start attempt ends in STARTED, and any other state is reported as
        // failure.
        return this.mBluetoothScoManager.startBluetoothSco() == BluetoothScoManager.State.STARTED;
    }

    public void disconnectBluetoothSCO() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            this.mAudioManager.clearCommunicationDevice();
        } else {
            this.mBluetoothScoManager.stopBluetoothSco();
        }
    }

    public boolean setCommunicationDevice(VxaRenderRoute route) {
        // Returns whether the route was applied. Below API 31, Earpiece and WiredHeadset both only
        // turn the speakerphone off and report true.
        switch (route) {
            case BluetoothSCO:
                return connectBluetoothSCO();
            case Speaker:
                setSpeakerphoneEnabled(true);
                return true;
            case Earpiece:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    return setCommunicationDeviceOfType(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE);
                }
                setSpeakerphoneEnabled(false);
                return true;
            case WiredHeadset:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Headset is tried before headphones. With only wired headphones plugged in,
                    // the first lookup fails and logs an error, then the second selects the
                    // headphones and returns true.
                    return setCommunicationDeviceOfType(AudioDeviceInfo.TYPE_WIRED_HEADSET) || setCommunicationDeviceOfType(AudioDeviceInfo.TYPE_WIRED_HEADPHONES);
                }
                setSpeakerphoneEnabled(false);
                return true;
            // Default clears the route and always reports true.
            default:
                clearCommunicationDevice();
                return true;
        }
    }

    public void clearCommunicationDevice() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            this.mAudioManager.clearCommunicationDevice();
        } else {
            this.mAudioManager.setSpeakerphoneOn(false);
        }
        // Only the speakerphone intent is reset, and the intended audio mode stays as last set.
        this.mCallsAudioInterruptionListener.setIntendedSpeakerphoneState(false);
    }

    /**
     * Never null: without a known device the route is Default.
     */
    public VxaRenderRoute getCommunicationDevice() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AudioDeviceInfo device = this.mAudioManager.getCommunicationDevice();
            if (device == null) {
                return VxaRenderRoute.Default;
            }
            switch (device.getType()) {
                case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                    return VxaRenderRoute.BluetoothSCO;
                case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
                    return VxaRenderRoute.Speaker;
                case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
                    return VxaRenderRoute.Earpiece;
                case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                    return VxaRenderRoute.WiredHeadset;
                default:
                    return VxaRenderRoute.Default;
            }
        }
        // Below API 31 the checks run in a fixed precedence: SCO, then speaker, then wired
        // headset, with Earpiece as the fallback, so Default is never returned on this path.
        if (this.mAudioManager.isBluetoothScoOn()) {
            return VxaRenderRoute.BluetoothSCO;
        }
        if (this.mAudioManager.isSpeakerphoneOn()) {
            return VxaRenderRoute.Speaker;
        }
        return this.mAudioManager.isWiredHeadsetOn() ? VxaRenderRoute.WiredHeadset : VxaRenderRoute.Earpiece;
    }

    private boolean setCommunicationDeviceOfType(int type) {
        // The first available device of the type wins, and the result is AudioManager's answer for
        // that device.
        for (AudioDeviceInfo device : this.mAudioManager.getAvailableCommunicationDevices()) {
            if (device.getType() == type) {
                return this.mAudioManager.setCommunicationDevice(device);
            }
        }
        Log.e(TAG, "No communication device of type " + type + " is available.");
        return false;
    }
}
