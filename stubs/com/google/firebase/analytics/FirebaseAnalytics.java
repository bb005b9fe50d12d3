// Stand-in for Firebase Analytics: keeps the collection flag, user id, logged events and consent in memory. Callers reach the measurement calls through field a, which is the instance itself.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics
{
    private static FirebaseAnalytics s_instance;

    public final FirebaseAnalytics a = this;
    public Boolean collectionEnabled;
    public String userId;
    public final List<Pair<String, Bundle>> loggedEvents = new ArrayList<>();
    public final Bundle consent = new Bundle();

    public static synchronized FirebaseAnalytics getInstance(Context context)
    {
        if (s_instance == null)
        {
            s_instance = new FirebaseAnalytics();
        }
        return s_instance;
    }

    // setAnalyticsCollectionEnabled
    public void zzq(Boolean enabled)
    {
        collectionEnabled = enabled;
    }

    // setUserId
    public void zzo(String id)
    {
        userId = id;
    }

    // logEvent
    public void zzh(String name, Bundle params)
    {
        loggedEvents.add(new Pair<>(name, params));
    }

    // setConsent: types absent from the bundle keep their state
    public void zzr(Bundle consentSettings)
    {
        consent.putAll(consentSettings);
    }
}
