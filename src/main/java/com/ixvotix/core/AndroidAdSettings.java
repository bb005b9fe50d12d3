/*
 * Bridges ad settings between Java and native code: it registers itself in the ServiceLocator so
 * ZAdContext can reach its native queries, posts consent and COPPA change events on the global
 * bus, and relays advertising ID updates from the ad event bus to native code on the game thread.
 */
package com.ixvotix.core;

import com.zf3.core.ServiceLocator;
import com.zf3.threads.AndroidThreadManager;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

public class AndroidAdSettings
{

    /**
     * ZAdContext must already be registered, since the constructor looks it up to join its event
     * bus.
     */
    public AndroidAdSettings()
    {
        ServiceLocator.instance().set(this);
        ServiceLocator.instance().get(ZAdContext.class).getAdEventBus().register(this);
    }

    public String advertisingId()
    {
        ZAdContext zadContext = ServiceLocator.instance().get(ZAdContext.class);
        return zadContext.getAdvertisingId();
    }

    public void cleanup()
    {
        // Clearing the locator entry makes ZAdContext's policy queries fall back to their
        // defaults.
        ServiceLocator.instance().set(AndroidAdSettings.class, null);
        ServiceLocator.instance().get(ZAdContext.class).getAdEventBus().unregister(this);
    }

    public void notifyConsentStatusChanged()
    {
        ServiceLocator.instance().getEventBus().post(new GdprConsentStatusChanged());
    }

    public void notifyCoppaStatusChanged()
    {
        ServiceLocator.instance().getEventBus().post(new AdCoppaRestrictionChanged());
    }

    public native boolean nativeIsLocationAllowed();
    public native boolean nativeIsCoppaRestricted();
    public native HashMap<String, String> nativeGetTargetParameters();
    public native boolean nativeIsConsentGiven();

    @Subscribe
    public void onAdvertisingIdUpdated(AdvertisingId.Updated updated)
    {
        final AndroidThreadManager threadManager = ServiceLocator.instance().get(AndroidThreadManager.class);
        // Events arrive on the posting thread, an ad scheduler thread, so the native call is moved
        // to the game thread.
        threadManager.runOnGameThread(() -> handleAdvertisingIdUpdated(updated));
    }

    private void handleAdvertisingIdUpdated(AdvertisingId.Updated updated)
    {
        nativeAdvertisingIdUpdated(updated.newAdvertisingId, updated.isAdTrackingLimited);
    }

    public native void nativeAdvertisingIdUpdated(String newAdvertisingId, boolean isAdTrackingLimited);
}
