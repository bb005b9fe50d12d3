// Stand-in for ironSource Ad Quality: keeps the app key it is started with.
package com.ironsource.adqualitysdk.sdk;

import android.content.Context;

public class IronSourceAdQuality {
    private static final IronSourceAdQuality instance = new IronSourceAdQuality();
    private String appKey;

    public static IronSourceAdQuality getInstance() {
        return instance;
    }

    public void initialize(Context context, String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
