/*
 * Implements the native-facing IAndroidAudioBridge as one shared instance, and forwards each
 * listener, audio-mode, speakerphone, Bluetooth SCO and communication-device call unchanged to the
 * AudioChangeListener singleton, returning its result where there is one. getAndroidAPIVersion is
 * the only override that answers by itself, from the platform build. The context reaches
 * AudioChangeListener from this class only through setContext.
 */
package com.lanrodex.sdk;

import android.content.Context;
import android.os.Build;

import com.lanrodex.sdk.jni.IAndroidAudioBridge;
import com.lanrodex.sdk.jni.VxaAudioProcessingMode;
import com.lanrodex.sdk.jni.VxaRenderRoute;

public class AndroidAudioBridge extends IAndroidAudioBridge {
    /**
     * Kept only so it can be handed on; no method here reads it again after setContext.
     */
    private Context mContext;

    /**
     * Initialization-on-demand holder: the JVM builds sInstance once, when getInstance first
     * touches this class, and class initialization ensures concurrent first callers all get that
     * same object.
     */
    public static final class AndroidAudioBridgeHolder {
        private static final AndroidAudioBridge sInstance = new AndroidAudioBridge();

        private AndroidAudioBridgeHolder() {
        }
    }

    public static AndroidAudioBridge getInstance() {
        return AndroidAudioBridgeHolder.sInstance;
    }

    @Override // com.lanrodex.sdk.jni.IAndroidAudioBridge
    public int getAndroidAPIVersion() {
        // This is the API level of the device the code is running on, not the level it was
        // compiled against.
        return Build.VERSION.SDK_INT;
    }

    @Override // com.lanrodex.sdk.jni.IAndroidAudioBridge
    public void registerAudioRouteChangeListeners() {
        AudioChangeListener.getInstance().registerAudioRouteChangeListeners();
    }

    @Override // com.lanrodex.sdk.jni.IAndroidAudioBridge
    public void unregisterAudioRouteChangeListeners() {
        AudioChangeListener.getInstance().unregisterAudioRouteChangeListeners();
    }

    @Override // com.lanrodex.sdk.jni.IAndroidAudioBridge
    public void registerAudioInterruptionListener() {
        AudioChangeListener.getInstance().registerAudioInterruptionListener();
    }

    @Override // com.lanrodex.sdk.jni.IAndroidAudioBridge
    public void unregisterAudioInterruptionListener() {
        AudioChangeListener.getInstance().unregisterAudioInterruptionListener();
    }

    @Override // com.lanrodex.sdk.jni.IAndroidAudioBridge
    public void setAudioProcessingMode(VxaAudioProcessingMode mode) {
        AudioChangeListener.getInstance().setAudioManagerMode(mode);
    }

    @Override // com.lanrodex.sdk.jni.IAndroidAudioBridge
    public void setSpeakerphoneEnabled(boolean on) {
        AudioChangeListener.getInstance().setSpeakerphoneEnabled(on);
    }

    @Override // com.lanrodex.sdk.jni.IAndroidAudioBridge
    public boolean connectBluetoothSco() {
        return AudioChangeListener.getInstance().connectBluetoothSCO();
    }

    @Override // com.lanrodex.sdk.jni.IAndroidAudioBridge
    public void disconnectBluetoothSco() {
        AudioChangeListener.getInstance().disconnectBluetoothSCO();
    }

    @Override // com.lanrodex.sdk.jni.IAndroidAudioBridge
    public boolean setCommunicationDevice(VxaRenderRoute route) {
        return AudioChangeListener.getInstance().setCommunicationDevice(route);
    }

    @Override // com.lanrodex.sdk.jni.IAndroidAudioBridge
    public void clearCommunicationDevice() {
        AudioChangeListener.getInstance().clearCommunicationDevice();
    }

    @Override // com.lanrodex.sdk.jni.IAndroidAudioBridge
    public VxaRenderRoute getCommunicationDevice() {
        return AudioChangeListener.getInstance().getCommunicationDevice();
    }

    /**
     * Stores the context and then passes the same reference to AudioChangeListener, so both
     * objects hold one context.
     */
    public void setContext(Context context) {
        this.mContext = context;
        AudioChangeListener.getInstance().setContext(this.mContext);
    }
}
