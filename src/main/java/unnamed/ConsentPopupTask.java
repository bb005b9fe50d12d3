package unnamed;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.ixvotix.plugins.googleconsent.AndroidGoogleConsentManager;
import com.zf3.core.ServiceLocator;

/**
 * Runs on the UI thread. Kind 0 shows the consent form if it is required, kind 1 the privacy
 * options (modify consent) form; the dismissal goes back to the manager.
 */
public final class ConsentPopupTask implements Runnable, ConsentForm.OnConsentFormDismissedListener {
    public final AndroidGoogleConsentManager manager;
    public final byte kind;

    public ConsentPopupTask(AndroidGoogleConsentManager manager, byte kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void run() {
        final Activity activity = ServiceLocator.instance().getActivity();
        if (this.kind == 0) {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, this);
        } else {
            UserMessagingPlatform.showPrivacyOptionsForm(activity, this);
        }
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        if (this.kind == 0) {
            manager.onConsentFormResult(formError);
        } else {
            manager.onConsentFormDismissed(formError);
        }
    }
}
