/*
 * One object serves as both listeners of a consent info update. Success goes to
 * onConsentInfoUpdated, and a failure's FormError goes to onConsentInfoUpdateFailed on the same
 * manager.
 */
package unnamed;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.ixvotix.plugins.googleconsent.AndroidGoogleConsentManager;

/**
 * Hands the result of a consent info update back to the manager.
 */
public final class ConsentInfoListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final AndroidGoogleConsentManager manager;

    public ConsentInfoListener(AndroidGoogleConsentManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        manager.onConsentInfoUpdated();
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        manager.onConsentInfoUpdateFailed(formError);
    }
}
