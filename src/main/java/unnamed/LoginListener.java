package unnamed;

import com.zf3.core.ZLog;
import com.zf3.helpshift.AndroidHelpshift;

import java.util.Map;

/**
 * Hands the result of a Helpshift login to the AndroidHelpshift that started it.
 */
public final class LoginListener {
    public final AndroidHelpshift helpshift;

    public LoginListener(AndroidHelpshift helpshift) {
        this.helpshift = helpshift;
    }

    public final void onLoginSuccess() {
        AndroidHelpshift.dispatchLoginSucceeded(helpshift);
    }

    public final void onLoginFailure(String reason, Map errors) {
        // The reason is what native receives; the error map is only logged.
        ZLog.error("Helpshift", "Identity login failed: " + reason + ". Errors: " + errors);
        AndroidHelpshift.dispatchLoginFailed(helpshift, reason);
    }
}
