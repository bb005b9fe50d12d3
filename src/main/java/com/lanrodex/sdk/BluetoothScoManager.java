/*
 * Drives Bluetooth SCO audio through AudioManager and uses a headset profile proxy to check
 * whether a connected headset really has an audio link. The constructor asks for the proxy
 * asynchronously. Until onServiceConnected delivers it, or when the device has no adapter,
 * mBluetoothHeadset stays null and every device check returns false. startBluetoothSco and
 * stopBluetoothSco block the calling thread while they poll, about 4 seconds at most for start and
 * 1.2 seconds for stop. On API 31 (S) and later neither of them touches audio state.
 */
package com.lanrodex.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import java.util.List;

class BluetoothScoManager {
    private static final String TAG = "Lanrodex BTScoManager";
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothHeadset mBluetoothHeadset;
    private Context mContext;
    /**
     * Held so the proxy callbacks can set and clear mBluetoothHeadset on this instance.
     */
    private BluetoothProfile.ServiceListener mProfileListener;

    /**
     * startBluetoothSco returns STARTED or FAILED_TO_START.
     */
    public enum State {
        STARTING,
        FAILED_TO_START,
        STARTED,
        STOPPED
    }

    public BluetoothScoManager(Context context) {
        this.mBluetoothHeadset = null;
        this.mProfileListener = null;
        this.mBluetoothAdapter = null;
        this.mContext = null;
        this.mContext = context;
        // Comes after mContext is set, because getProfileProxy is passed mContext.
        initializeBluetoothServiceListener();
    }

    private String getBluetoothPermissionString() {
        // From API 31 headset queries need the BLUETOOTH_CONNECT runtime permission. Earlier
        // levels use the install-time BLUETOOTH permission.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? "android.permission.BLUETOOTH_CONNECT" : "android.permission.BLUETOOTH";
    }

    private void initializeBluetoothServiceListener() {
        this.mProfileListener = new BluetoothProfile.ServiceListener() {
            @Override // android.bluetooth.BluetoothProfile.ServiceListener
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                // Proxies for other profiles are ignored.
                if (profile == BluetoothProfile.HEADSET) {
                    Log.i(BluetoothScoManager.TAG, "Bluetooth service connected.");
                    // From here on, isAnyBluetoothDeviceConnectedToSco can query connected devices
                    // through this proxy.
                    BluetoothScoManager.this.mBluetoothHeadset = (BluetoothHeadset) proxy;
                }
            }

            @Override // android.bluetooth.BluetoothProfile.ServiceListener
            public void onServiceDisconnected(int profile) {
                if (profile == BluetoothProfile.HEADSET) {
                    // Dropping the proxy makes later device checks return false until the service
                    // connects again.
                    BluetoothScoManager.this.mBluetoothHeadset = null;
                    Log.i(BluetoothScoManager.TAG, "Bluetooth service disconnected.");
                }
            }
        };
        // getDefaultAdapter returns null on hardware without Bluetooth. In that case no proxy is
        // requested and mBluetoothHeadset stays null for the life of this object.
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        this.mBluetoothAdapter = defaultAdapter;
        if (defaultAdapter != null) {
            defaultAdapter.getProfileProxy(this.mContext, this.mProfileListener, BluetoothProfile.HEADSET);
        }
    }

    /**
     * True as soon as one connected headset reports an active audio link. False if the proxy has
     * not arrived, the context is null, the permission is missing or a query throws.
     */
    public boolean isAnyBluetoothDeviceConnectedToSco() {
        if (this.mBluetoothHeadset != null && this.mContext != null) {
            try {
                // Without the permission the loop is skipped and the method returns false.
                if (this.mContext.checkCallingOrSelfPermission(getBluetoothPermissionString()) == PackageManager.PERMISSION_GRANTED) {
                    List<BluetoothDevice> devices = this.mBluetoothHeadset.getConnectedDevices();
                    for (BluetoothDevice dev : devices) {
                        boolean audioConnected = this.mBluetoothHeadset.isAudioConnected(dev);
                        if (dev != null && audioConnected) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                // After logging, execution falls through to return false, so a failed query reads
                // as "no SCO device".
                Log.e(TAG, "getConnectedDevices and isAudioConnected need BLUETOOTH_CONNECT permissions", e);
            }
            return false;
        }
        return false;
    }

    public boolean isBluetoothSCOAudioConnected() {
        AudioManager audioManager = (AudioManager) this.mContext.getSystemService(Context.AUDIO_SERVICE);
        // Both are required: AudioManager's SCO flag and a headset that itself reports an audio
        // link.
        if (audioManager.isBluetoothScoOn() && isAnyBluetoothDeviceConnectedToSco()) {
            return true;
        }
        return false;
    }

    public State startBluetoothSco() {
        // Returns without starting anything, so callers on these versions always get
        // FAILED_TO_START.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return State.FAILED_TO_START;
        }
        AudioManager audioManager = (AudioManager) this.mContext.getSystemService(Context.AUDIO_SERVICE);
        // The platform reports whether SCO can be used outside telephony calls. If it cannot, no
        // attempt is made.
        if (!audioManager.isBluetoothScoAvailableOffCall()) {
            Log.e(TAG, "The platform does not support use of Bluetooth Sco");
            return State.FAILED_TO_START;
        }
        Log.i(TAG, "Starting Bluetooth SCO.");
        int scoStartRetry = 0;
        while (true) {
            scoStartRetry++;
            // Every attempt asks for SCO again and sets the SCO flag, so a request the system
            // dropped is issued once more.
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
            try {
                // Gives the link time to come up before it is checked. An interrupt cuts the wait
                // short, is logged, and the check still runs.
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                Log.e(TAG, "Failed to sleep the thread in handleBluetoothConnectionChange.", e);
            }
            if (isBluetoothSCOAudioConnected()) {
                Log.i(TAG, "Bluetooth SCO started.");
                return State.STARTED;
            }
            // Worked trace: the counter is 1, 2 and 3 on failed checks and the loop continues. At
            // 4 the check fails and 4 > 3 ends the loop, so there are four attempts of about one
            // second each.
            if (scoStartRetry > 3) {
                Log.e(TAG, "Bluetooth SCO failed to start.");
                return State.FAILED_TO_START;
            }
        }
    }

    public void stopBluetoothSco() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return;
        }
        AudioManager audioManager = (AudioManager) this.mContext.getSystemService(Context.AUDIO_SERVICE);
        int scoStopRetry = 0;
        while (true) {
            scoStopRetry++;
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
            try {
                Thread.sleep(300L);
            } catch (InterruptedException e) {
                Log.e(TAG, "Failed to sleep the thread in handleBluetoothConnectionChange.", e);
            }
            // Stop only counts as done when the SCO flag is off and no headset reports an audio
            // link. Otherwise, as in start, the fourth attempt (counter 4) gives up.
            if (!audioManager.isBluetoothScoOn() && !isAnyBluetoothDeviceConnectedToSco()) {
                Log.i(TAG, "Bluetooth SCO stopped.");
                return;
            } else if (scoStopRetry > 3) {
                Log.e(TAG, "Bluetooth SCO failed to stop.");
                return;
            }
        }
    }
}
