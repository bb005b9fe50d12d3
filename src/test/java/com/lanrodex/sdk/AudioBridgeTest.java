/*
 * Tests the Android audio bridge through the SWIG director entry points that native code calls,
 * covering audio mode, communication-device routing, Bluetooth SCO, route-change recovery and
 * interruption recovery. The nested shadow counts recovery requests in place of the native call.
 * setUp resets that count, initialises JniHelpers with an activity, takes the bridge singleton and
 * offers the earpiece and speaker as available communication devices. tearDown unregisters both
 * listeners and idles the main looper, so no callback or poll from one test reaches the next.
 */
package com.lanrodex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Looper;

import com.lanrodex.sdk.jni.VxaAudioProcessingMode;
import com.lanrodex.sdk.jni.VxaRenderRoute;
import com.lanrodex.sdk.jni.androidsdkJNI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowAudioManager;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Drives the bridge the way the native engine does, through the SWIG director upcalls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AudioBridgeTest.ShadowAndroidsdkJNI.class})
public class AudioBridgeTest
{
    @Implements(androidsdkJNI.class)
    public static class ShadowAndroidsdkJNI
    {
        /**
         * The count is atomic because the interruption poll increments it off the test thread
         * while the waiting loops read it.
         */
        static final AtomicInteger recoveries = new AtomicInteger();

        /**
         * Replaces the native recovery call with a counter, so these tests need no native library.
         */
        @Implementation
        protected static void vxa_recover_from_audio_interruption()
        {
            recoveries.incrementAndGet();
        }
    }

    private AndroidAudioBridge bridge;
    private AudioManager audioManager;
    private ShadowAudioManager shadowAudioManager;
    private AudioDeviceInfo earpiece;
    private AudioDeviceInfo speaker;
    private AudioDeviceInfo bluetoothSco;

    @Before
    public void setUp()
    {
        ShadowAndroidsdkJNI.recoveries.set(0);
        Application application = RuntimeEnvironment.getApplication();
        JniHelpers.init(Robolectric.buildActivity(android.app.Activity.class).get());
        bridge = AndroidAudioBridge.getInstance();
        audioManager = (AudioManager) application.getSystemService(Context.AUDIO_SERVICE);
        shadowAudioManager = shadowOf(audioManager);
        earpiece = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE).build();
        speaker = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build();
        bluetoothSco = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_SCO).build();
        shadowAudioManager.addAvailableCommunicationDevice(earpiece, false);
        shadowAudioManager.addAvailableCommunicationDevice(speaker, false);
    }

    @After
    public void tearDown()
    {
        bridge.unregisterAudioInterruptionListener();
        bridge.unregisterAudioRouteChangeListeners();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void processingModeAndSpeakerFollowTheEngine()
    {
        // Enum values are passed as their swig ints, in the same form native code uses when it
        // calls the director.
        androidsdkJNI.SwigDirector_IAndroidAudioBridge_setAudioProcessingMode(bridge, VxaAudioProcessingMode.VoiceCommunication.swigValue());
        androidsdkJNI.SwigDirector_IAndroidAudioBridge_setSpeakerphoneEnabled(bridge, true);

        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audioManager.getMode());
        // The director returns the route as a swig int, so it is compared with
        // Speaker.swigValue(), whereas bridge.getCommunicationDevice below returns the enum
        // itself.
        assertEquals(VxaRenderRoute.Speaker.swigValue(), androidsdkJNI.SwigDirector_IAndroidAudioBridge_getCommunicationDevice(bridge));
        assertEquals(35, androidsdkJNI.SwigDirector_IAndroidAudioBridge_getAndroidAPIVersion(bridge));

        androidsdkJNI.SwigDirector_IAndroidAudioBridge_setSpeakerphoneEnabled(bridge, false);
        androidsdkJNI.SwigDirector_IAndroidAudioBridge_setAudioProcessingMode(bridge, VxaAudioProcessingMode.Normal.swigValue());

        assertEquals(AudioManager.MODE_NORMAL, audioManager.getMode());
        assertEquals(VxaRenderRoute.Default, bridge.getCommunicationDevice());
    }

    @Test
    public void bluetoothScoConnectsOnlyWhenAHeadsetIsThere()
    {
        // Only the earpiece and speaker are available at this point, so connecting SCO fails and
        // returns false.
        assertFalse(androidsdkJNI.SwigDirector_IAndroidAudioBridge_connectBluetoothSco(bridge));

        shadowAudioManager.addAvailableCommunicationDevice(bluetoothSco, false);
        assertTrue(androidsdkJNI.SwigDirector_IAndroidAudioBridge_connectBluetoothSco(bridge));
        assertEquals(VxaRenderRoute.BluetoothSCO, bridge.getCommunicationDevice());

        // Disconnecting sets the route to Default, not to the device that was in use before SCO.
        androidsdkJNI.SwigDirector_IAndroidAudioBridge_disconnectBluetoothSco(bridge);
        assertEquals(VxaRenderRoute.Default, bridge.getCommunicationDevice());

        // Selecting the earpiece by its swig int succeeds because setUp made it available.
        assertTrue(androidsdkJNI.SwigDirector_IAndroidAudioBridge_setCommunicationDevice(bridge, VxaRenderRoute.Earpiece.swigValue()));
        assertEquals(VxaRenderRoute.Earpiece, bridge.getCommunicationDevice());
    }

    @Test
    public void routeChangeAsksTheEngineToRecover()
    {
        // The listeners are registered through the director, as the engine registers them, so the
        // device change below reaches the bridge.
        androidsdkJNI.SwigDirector_IAndroidAudioBridge_registerAudioRouteChangeListeners(bridge);

        // Adding SCO with true and then idling the main looper is what the listeners react to; the
        // assertion accepts any positive number of recoveries, not exactly one.
        shadowAudioManager.addAvailableCommunicationDevice(bluetoothSco, true);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowAndroidsdkJNI.recoveries.get() > 0);
    }

    @Test
    public void interruptionRestoresTheIntendedMode() throws InterruptedException
    {
        // With the earpiece already selected, the poll has a communication device and does not
        // recover until the audio mode is disturbed.
        audioManager.setCommunicationDevice(earpiece);
        bridge.setAudioProcessingMode(VxaAudioProcessingMode.VoiceCommunication);
        androidsdkJNI.SwigDirector_IAndroidAudioBridge_registerAudioInterruptionListener(bridge);
        shadowOf(Looper.getMainLooper()).idle();

        // A phone call takes the audio mode and ends: the poll resets it and asks for recovery.
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        // 2500 ms in MODE_IN_CALL without a recovery shows that the poll holds off while a call
        // owns the audio mode.
        Thread.sleep(2500);
        assertEquals(0, ShadowAndroidsdkJNI.recoveries.get());

        // Returning to MODE_NORMAL ends the call; the loop then waits up to 5 seconds for exactly
        // one recovery.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        long deadline = System.currentTimeMillis() + 5000;
        while (ShadowAndroidsdkJNI.recoveries.get() == 0 && System.currentTimeMillis() < deadline)
        {
            Thread.sleep(100);
        }
        assertEquals(1, ShadowAndroidsdkJNI.recoveries.get());

        // With no communication device selected the poll goes on recovering.
        audioManager.clearCommunicationDevice();
        deadline = System.currentTimeMillis() + 5000;
        while (ShadowAndroidsdkJNI.recoveries.get() == 1 && System.currentTimeMillis() < deadline)
        {
            Thread.sleep(100);
        }
        assertEquals(2, ShadowAndroidsdkJNI.recoveries.get());

        // A second Lanrodex initialises the SDK again; unregistering still stops the one poll.
        JniHelpers.init(Robolectric.buildActivity(android.app.Activity.class).get());
        // Unregistering after a second init must still stop the poll that was started before it;
        // idling flushes anything already posted to the main looper.
        androidsdkJNI.SwigDirector_IAndroidAudioBridge_unregisterAudioInterruptionListener(bridge);
        shadowOf(Looper.getMainLooper()).idle();
        // The count is taken here, and after another 2500 ms it must be unchanged, showing that no
        // poll is still running.
        int recoveries = ShadowAndroidsdkJNI.recoveries.get();
        Thread.sleep(2500);
        assertEquals(recoveries, ShadowAndroidsdkJNI.recoveries.get());
    }
}
