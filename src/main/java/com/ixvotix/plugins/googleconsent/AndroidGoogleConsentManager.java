/*
 * Drives the Google User Messaging Platform consent flow and reports each outcome to native code.
 * init tags the request for under-age users and sends a consent info update through
 * ConsentInfoListener, then sets debugSettingsBuilder to null. That null marks init as done: the
 * debug setters work only before init, and the popup methods only after it. Each completion path
 * (update done, update failed, form dismissed, form result) calls a native notification, then
 * onGoogleConsentCanRequestAds when canRequestAds is true. Popups are queued on the UI thread
 * through ConsentPopupTask.
 */
package com.ixvotix.plugins.googleconsent;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;
import com.zf3.threads.AndroidThreadManager;

import unnamed.ConsentInfoListener;
import unnamed.ConsentPopupTask;
import unnamed.PreferencesHelper;

public class AndroidGoogleConsentManager {
    // region Initialization
    public void init(boolean forChildren){
        requestParametersBuilder.setTagForUnderAgeOfConsent(forChildren);

        requestConsent();

        // Cleared after the request is sent, so later debugSet* calls are rejected and the two
        // popup methods stop refusing.
        debugSettingsBuilder = null;
        // Handles the case where canRequestAds is already true before the asynchronous update
        // reports back; native code can then receive onGoogleConsentCanRequestAds again from the
        // update callback.
        if(canRequestAds())
            onGoogleConsentCanRequestAds();
    }

    public void requestConsent(){
        final Activity activity = ServiceLocator.instance().getActivity();
        final ConsentRequestParameters params = requestParametersBuilder.build();

        // Two ConsentInfoListener instances serve as the success and the failure listener, and the
        // result arrives later, asynchronously.
        consentInformation.requestConsentInfoUpdate(
                activity, params, new ConsentInfoListener(this),  new ConsentInfoListener(this));
    }

    private native void onGoogleConsentLoaded(boolean fromCache);
    public final void onConsentInfoUpdated(){
        onGoogleConsentLoaded(false);
        if(consentInformation.canRequestAds())
            onGoogleConsentCanRequestAds();
    }
    public final void onConsentInfoUpdateFailed(FormError formError){
        ZLog.error("GoogleConsent", "Error [" + formError.getErrorCode()+ "]: " + formError.getMessage());
        // A failed update reports true to onGoogleConsentLoaded, while onConsentInfoUpdated
        // reports false.
        onGoogleConsentLoaded(true);
        if(consentInformation.canRequestAds())
            onGoogleConsentCanRequestAds();
    }
    private native void onGoogleConsentShown(boolean fromCache);
    public final void onConsentFormDismissed(FormError formError) {
        if (formError != null)
            ZLog.error("GoogleConsent", "Error [" + formError.getErrorCode()+ "]: " + formError.getMessage());

        // Passes true when the form closed with an error.
        onGoogleConsentShown(formError != null);
        if(consentInformation.canRequestAds())
            onGoogleConsentCanRequestAds();
    }
    private native void onGoogleConsentCanRequestAds();
    //endregion

    // region Debug
    public void debugSetTestDeviceIds(String[] ids){
        if(debugSettingsBuilder == null){
            ZLog.error("GoogleConsent", "Call this function before consent info request.");
            return;
        }

        for (String id : ids) {
            debugSettingsBuilder.addTestDeviceHashedId(id);
        }

        // The builder accumulates settings and is rebuilt and reattached each time, so the latest
        // call of either debug setter carries all ids and the geography set so far.
        final ConsentDebugSettings debugSettings = debugSettingsBuilder.build();
        requestParametersBuilder.setConsentDebugSettings(debugSettings);
    }

    public void debugSetGeography(boolean isEea){
        if(debugSettingsBuilder == null){
            ZLog.error("GoogleConsent", "Call this function before consent info request.");
            return;
        }

        debugSettingsBuilder.setDebugGeography(isEea ? ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA : ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_OTHER);

        final ConsentDebugSettings debugSettings = debugSettingsBuilder.build();
        requestParametersBuilder.setConsentDebugSettings(debugSettings);
    }

    public void debugResetConsent(){
        consentInformation.reset();
    }
    // endregion

    //region Check and show consent popup
    public boolean canRequestAds(){
        return consentInformation.canRequestAds();
    }

    public void tryShowConsentPopup(){
        // Only init sets debugSettingsBuilder to null, so a non-null value shows that init has not
        // run.
        if(debugSettingsBuilder != null) {
            ZLog.error("GoogleConsent", "init() was never called");
            return;
        }
        final AndroidThreadManager threadManager = ServiceLocator.instance().get(AndroidThreadManager.class);
        // Queued on the UI thread with selector 0; showModifyConsentPopup uses the same task type
        // with selector 1.
        threadManager.runOnUIThread(new ConsentPopupTask(this, (byte) 0));
    }

    public final void onConsentFormResult(FormError formError) {
        if (formError != null)
            ZLog.error("GoogleConsent", "Error [" + formError.getErrorCode()+ "]: " + formError.getMessage());

        ZLog.debug("GoogleConsent", "canRequestAds: " + consentInformation.canRequestAds());
        onGoogleConsentShown(formError != null);
        if(consentInformation.canRequestAds())
            onGoogleConsentCanRequestAds();
    }
    //endregion

    // region Consent management
    public boolean shouldShowModifyConsentButton() {
        // True only when UMP reports that a privacy options entry point is required.
        return consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public void showModifyConsentPopup() {
        if(debugSettingsBuilder != null) {
            ZLog.error("GoogleConsent", "init() was never called");
            return;
        }
        final AndroidThreadManager threadManager = ServiceLocator.instance().get(AndroidThreadManager.class);
        threadManager.runOnUIThread(new ConsentPopupTask(this, (byte) 1));
    }

    /**
     * Reads the IAB TCF purpose-consent string from default shared preferences, where the first
     * character stands for purpose 1: "0110" gives true and "1110" gives false. Without obtained
     * consent, or with an empty string, the result is false.
     */
    public boolean isPurposeOneForbidden() {
        if (consentInformation.getConsentStatus() != ConsentInformation.ConsentStatus.OBTAINED)
            return false;
        final SharedPreferences prefs = PreferencesHelper.getDefaultSharedPreferences(ServiceLocator.instance().getGlobalContext());
        final String purposeConsents = prefs.getString("IABTCF_PurposeConsents", "");
        return purposeConsents != null && !purposeConsents.isEmpty() && purposeConsents.charAt(0) == '0';
    }

    public int getConsentStatus(){
        // Returns the raw UMP ConsentStatus integer constant.
        return consentInformation.getConsentStatus();
    }
    // endregion

    private ConsentDebugSettings.Builder debugSettingsBuilder = new ConsentDebugSettings.Builder(ServiceLocator.instance().getActivity());
    private final ConsentRequestParameters.Builder requestParametersBuilder = new ConsentRequestParameters.Builder();
    private final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(ServiceLocator.instance().getActivity());
}
