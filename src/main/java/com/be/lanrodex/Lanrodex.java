package com.be.lanrodex;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanrodex.sdk.JniHelpers;
import com.zf3.core.events.PermissionsResultReceived;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.zf3.core.ServiceLocator;

/**
 * Bridges microphone permission state between Android and the native Lanrodex layer.
 */
public class Lanrodex {
    public Lanrodex() {
        // Needs an Activity from ServiceLocator already; init runs before registering for events.
        JniHelpers.init(ServiceLocator.instance().getActivity());

        // Each instance stays registered until cleanup runs, so every constructed instance needs a
        // matching cleanup call.
        EventBus.getDefault().register(this);
    }

    /**
     * Called when Lanrodex is terminating. Cleanup.
     */
    public void cleanup() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPermissionsResultReceived(PermissionsResultReceived event) {
        // Case 1 pairs with the request code 1 passed in requestMicrophonePermission; change both
        // together.
        switch (event.requestCode) {
            case 1: {
                // Only element 0 is read, and an empty array counts as not granted, so native code
                // receives false.
                boolean isGranted = event.grantResults.length > 0 && event.grantResults[0] == PackageManager.PERMISSION_GRANTED;
                this.nativeMicrophonePermissionChanged(isGranted);
            }
        }
    }

    /**
     * Checks the current value of the microphone permission.
     *
     * @return Whether or not the microphone permission is currently granted.
     */
    public boolean isMicrophonePermissionGranted() {
        final Activity activity = ServiceLocator.instance().getActivity();

        // This only reads the current state; it never prompts the user or notifies native code.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Starts the OS' application-specific configuration settings screen.
     */
    public void openAppSettings() {
        final Activity activity = ServiceLocator.instance().getActivity();

        final Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Without a task flag, starting settings from a non-Activity context would fail; it is set
        // here regardless.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The "package" scheme with this app's name selects this app's details page.
        final Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * If it hasn't been granted, requests the microphone permission from the user.
     */
    public void requestMicrophonePermission() {
        final Activity activity = ServiceLocator.instance().getActivity();

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            //The microphone permission is already granted. Notify Lanrodex immediately.
            this.nativeMicrophonePermissionChanged(true);
        } else {
            //We need to request the microphone permission, and get a result callback to change the state.
            //On Android 12 or higher, the Bluetooth connect permission is requested as well.
            String[] requestPermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                    new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT} :
                    new String[]{Manifest.permission.RECORD_AUDIO};
            
            // The result arrives later as an event; until then, native code receives no state
            // change.
            ActivityCompat.requestPermissions(activity, requestPermissions, 1);
        }
    }

    /**
     * Notifies Lanrodex that the microphone permission state has changed.
     *
     * @param isPermissionGranted Status of the microphone permission
     */
    private native void nativeMicrophonePermissionChanged(boolean isPermissionGranted);
}
