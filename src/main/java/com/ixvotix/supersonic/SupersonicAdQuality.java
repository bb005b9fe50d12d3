package com.ixvotix.supersonic;

import android.app.Activity;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

import l7.ActivityTracker;

//This class is the custom adapter used to integrate AdQuality
public class SupersonicAdQuality {
    public static void init(){
        // Uses whichever activity the tracker reports as current when init is called.
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        IronSourceAdQuality.getInstance().initialize(activity, "YOUR_IRONSOURCE_APP_KEY");
    }
}
