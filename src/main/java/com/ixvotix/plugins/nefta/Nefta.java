/*
 * Starts the Nefta mediation adapter and writes user consent and extra parameters into the static
 * state of NeftaManager. The constructor applies consent first and then starts initialization,
 * whose result is handled by NeftaInitCallback. onNeftaReady is a native method that takes a
 * success flag and an error text.
 */
package com.ixvotix.plugins.nefta;

import android.content.SharedPreferences;

import com.applovin.mediation.adapters.NeftaMediationAdapter;
import com.nefta.sdk.NeftaPlugin;
import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;

import unnamed.NeftaInitCallback;
import unnamed.NeftaManager;
import unnamed.StringUtils2;

public class Nefta {
    public Nefta(NeftaPlugin.OptimizationType optimizationType, boolean hasUserConsent) {
        ZLog.verbose("Nefta", "Init. [NEFTA_APP_ID, " + optimizationType + "]");

        // Consent is applied before InitWithAppId, so initialization starts with the chosen value.
        setHasUserConsent(hasUserConsent);

        NeftaMediationAdapter.InitWithAppId(ServiceLocator.instance().getGlobalContext(), "NEFTA_APP_ID", optimizationType, new NeftaInitCallback(this, (byte) 10));
    }

    public void setExtraParameter(String key, String value) {
        ZLog.verbose("Nefta", StringUtils2.concat("SetExtraParameter. [", key, " = ", value, "]"));
        NeftaManager.extras.put(key, value);
    }

    public void setHasUserConsent(boolean hasUserConsent) {
        ZLog.verbose("Nefta", "SetHasUserConsent. [" + hasUserConsent + "]");

        // Computed before the overwrite so that sessionBlocked is cleared only when the consent
        // value actually flips.
        boolean hasBeenChanged = NeftaManager.hasConsent != hasUserConsent;
        NeftaManager.hasConsent = hasUserConsent;
        // The static fields are written even when no NeftaManager instance exists yet; the
        // preference writes below need both the instance and its editor.
        NeftaManager.consentOverride = true;
        NeftaManager manager = NeftaManager.instance;
        if (manager != null) {
            SharedPreferences.Editor prefsEditor = manager.prefsEditor;
            if (prefsEditor != null) {
                if (hasBeenChanged) {
                    NeftaManager.sessionBlocked = false;
                }
                if (hasUserConsent) {
                    NeftaManager.initBlocked = false;
                } else {
                    manager.sessionState.userId = null;
                    prefsEditor.remove("nefta.user_id");
                    NeftaManager.instance.prefsEditor.remove("nefta.initResponsePref");
                }
                NeftaManager.instance.prefsEditor.putBoolean("nefta.hasConsent", hasUserConsent);
                // apply() writes asynchronously, so the stored values can trail the static fields
                // briefly.
                NeftaManager.instance.prefsEditor.apply();
            }
        }
    }

    public native void onNeftaReady(boolean success, String error);
}
