package com.ixvotix.supersonic;

import android.app.Activity;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

import com.zf3.core.ServiceLocator;

//This class is the custom adapter used to integrate AdQuality
public class SupersonicAdQuality {
    public static void init(){
        // Uses whichever activity ServiceLocator holds when init is called.
        Activity activity = ServiceLocator.instance().getActivity();
        IronSourceAdQuality.getInstance().initialize(activity, "YOUR_IRONSOURCE_APP_KEY");
    }
}
