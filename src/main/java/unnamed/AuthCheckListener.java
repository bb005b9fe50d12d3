package unnamed;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.zf3.googleplayservices.PlayGamesAccessPoint;

/**
 * Answers a Play Games authentication check and records the answer in the access point. A failed
 * task counts as not authenticated.
 */
public final class AuthCheckListener implements OnCompleteListener<AuthenticationResult> {
    public final PlayGamesAccessPoint accessPoint;
    public final AuthCallback callback;

    public AuthCheckListener(PlayGamesAccessPoint accessPoint, AuthCallback callback) {
        this.accessPoint = accessPoint;
        this.callback = callback;
    }

    @Override
    public void onComplete(Task<AuthenticationResult> task) {
        boolean authenticated = task.isSuccessful() && task.getResult().isAuthenticated();
        if (authenticated != accessPoint.signedIn()) {
            accessPoint.setSignedIn(authenticated);
        }
        callback.onAuthenticationChecked(authenticated);
    }
}
