package unnamed;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.zf3.googleplayservices.PlayGamesAccessPoint;

/**
 * Stores the outcome of a Play Games sign-in in the access point. A failed task counts as not
 * signed in.
 */
public final class AccessPointSignInListener implements OnCompleteListener<AuthenticationResult> {
    public final PlayGamesAccessPoint accessPoint;

    public AccessPointSignInListener(PlayGamesAccessPoint accessPoint) {
        this.accessPoint = accessPoint;
    }

    @Override
    public void onComplete(Task<AuthenticationResult> task) {
        accessPoint.setSignedIn(task.isSuccessful() && task.getResult().isAuthenticated());
    }
}
