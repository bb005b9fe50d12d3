/*
 * Sends events, ad revenue and consent settings to Firebase Analytics. The constructor gets the
 * FirebaseAnalytics instance for the global context. Each method builds a Bundle from its
 * arguments and passes it, with an event name where needed, to calls on the instance's member a.
 * updateRestrictions derives the consent states from the COPPA and sharing flags and from the IAB
 * TCF gdprApplies value in default preferences.
 */
package com.zf3.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import unnamed.ConsentState;
import unnamed.ConsentType;
import unnamed.PreferencesHelper;

public class FirebaseAnalyticsConsumer {

    public final FirebaseAnalytics firebaseAnalytics;

    public FirebaseAnalyticsConsumer() {
        Context context = ServiceLocator.instance().getGlobalContext();
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        this.firebaseAnalytics.a.zzq(Boolean.TRUE);
    }

    public void setUserId(String userId) {
        firebaseAnalytics.a.zzo(userId);
    }

    /**
     * Copies map entries into the Bundle by runtime type: String, Double, Float, Long, Integer and
     * Boolean each use the matching put method.
     */
    public void postEvent(String eventName, HashMap<String, Object> parameters) {
        Bundle bundle = new Bundle();

        try {
            for (Map.Entry<String, Object> entry : parameters.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof String) {
                    bundle.putString(entry.getKey(), (String)value);
                } else if (value instanceof Double) {
                    bundle.putDouble(entry.getKey(), (Double)value);
                } else if (value instanceof Float) {
                    bundle.putFloat(entry.getKey(), (Float)value);
                } else if (value instanceof Long) {
                    bundle.putLong(entry.getKey(), (Long)value);
                } else if (value instanceof Integer) {
                    bundle.putInt(entry.getKey(), (Integer)value);
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(entry.getKey(), (Boolean)value);
                } else {
                    // An unsupported type is logged and left out, while the remaining entries are
                    // still copied. A null value makes getClass throw, which the catch below
                    // handles.
                    ZLog.errorMessage("Analytics", "Don't know how to convert type " + value.getClass().getName());
                }
            }
        } catch(Exception exception) {
            ZLog.errorWithException("Analytics", "Analytics parameters could not be converted to Bundle", exception);
            // After any conversion error the event is still posted, but with a null bundle instead
            // of a partial one.
            bundle = null;
        }

        firebaseAnalytics.a.zzh(eventName, bundle);
    }

    /**
     * Renames parameter keys to the names Firebase uses for ad impressions: Platform to
     * ad_platform, Network to ad_source, Unit to ad_format and Instance to ad_unit_name, with
     * value holding the revenue.
     */
    public void postAdRevenue(String eventName, double revenue, HashMap<String, Object> parameters) {
        Bundle bundle = new Bundle();

        bundle.putDouble("value", revenue);
        String platform = (String)parameters.get("Platform");
        if (platform != null) {
            bundle.putString("ad_platform", platform);
        }
        String currency = (String)parameters.get("Currency");
        if (currency != null) {
            bundle.putString("currency", currency);
        } else {
            // Currency falls back to USD, so the bundle always carries a currency.
            bundle.putString("currency", "USD");
        }
        String network = (String)parameters.get("Network");
        if (network != null) {
            bundle.putString("ad_source", network);
        }
        String unit = (String)parameters.get("Unit");
        if (unit != null) {
            bundle.putString("ad_format", unit);
        }
        String instance = (String)parameters.get("Instance");
        if (instance != null) {
            bundle.putString("ad_unit_name", instance);
        }

        // An empty event name is sent as ad_impression.
        if (eventName.isEmpty()) {
            eventName = "ad_impression";
        }

        firebaseAnalytics.a.zzh(eventName, bundle);
    }

    public void updateRestrictions(boolean coppa, boolean sharing) {
        Context context = ServiceLocator.instance().getGlobalContext();
        SharedPreferences preferences = PreferencesHelper.getDefaultSharedPreferences(context);
        // Only the stored integer 1 counts as GDPR applying; a missing key reads as 0 and so as
        // not applying.
        boolean gdprApplies = preferences.getInt("IABTCF_gdprApplies", 0) == 1;
        EnumMap<ConsentType, ConsentState> consents = new EnumMap(ConsentType.class);


        // If sharing is not restricted and GDPR does not apply, all four states are granted. If
        // sharing is not restricted but GDPR applies, nothing is set and no consent is sent.
        if (!sharing) {
            if (!gdprApplies) {
                consents.put(ConsentType.ANALYTICS_STORAGE, ConsentState.GRANTED);
                consents.put(ConsentType.AD_STORAGE, ConsentState.GRANTED);
                consents.put(ConsentType.AD_USER_DATA, ConsentState.GRANTED);
                consents.put(ConsentType.AD_PERSONALIZATION, ConsentState.GRANTED);
            }
        } else {
            // With sharing restricted, the three ad states are always denied. Analytics storage is
            // denied under COPPA, granted without COPPA or GDPR, and left unset otherwise. For
            // example, coppa false with GDPR applying sends only the three ad denials.
            consents.put(ConsentType.AD_STORAGE, ConsentState.DENIED);
            consents.put(ConsentType.AD_USER_DATA, ConsentState.DENIED);
            consents.put(ConsentType.AD_PERSONALIZATION, ConsentState.DENIED);
            if (!coppa) {
                if (!gdprApplies) {
                    consents.put(ConsentType.ANALYTICS_STORAGE, ConsentState.GRANTED);
                }
            } else {
                consents.put(ConsentType.ANALYTICS_STORAGE, ConsentState.DENIED);
            }
        }
        // An empty map sends no consent bundle at all.
        if (!consents.isEmpty()) {
            // Consent states by ordinal: 0 is granted, 1 is denied
            Bundle bundle = new Bundle();
            // Each consent type reaches the bundle only if it was put in the map above, so unset
            // types are omitted rather than sent as denied.
            ConsentState adStorage = consents.get(ConsentType.AD_STORAGE);
            if (adStorage != null) {
                switch (adStorage.ordinal()) {
                    case 0:
                        bundle.putString("ad_storage", "granted");
                        break;
                    case 1:
                        bundle.putString("ad_storage", "denied");
                        break;
                }
            }
            ConsentState analyticsStorage = consents.get(ConsentType.ANALYTICS_STORAGE);
            if (analyticsStorage != null) {
                switch (analyticsStorage.ordinal()) {
                    case 0:
                        bundle.putString("analytics_storage", "granted");
                        break;
                    case 1:
                        bundle.putString("analytics_storage", "denied");
                        break;
                }
            }
            ConsentState adUserData = consents.get(ConsentType.AD_USER_DATA);
            if (adUserData != null) {
                switch (adUserData.ordinal()) {
                    case 0:
                        bundle.putString("ad_user_data", "granted");
                        break;
                    case 1:
                        bundle.putString("ad_user_data", "denied");
                        break;
                }
            }
            ConsentState adPersonalization = consents.get(ConsentType.AD_PERSONALIZATION);
            if (adPersonalization != null) {
                switch (adPersonalization.ordinal()) {
                    case 0:
                        bundle.putString("ad_personalization", "granted");
                        break;
                    case 1:
                        bundle.putString("ad_personalization", "denied");
                        break;
                }
            }
            this.firebaseAnalytics.a.zzr(bundle);
        }
    }
}
