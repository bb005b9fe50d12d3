package unnamed;

import com.zf3.googleplayservices.PlayGamesAccessPointAccessor;

/**
 * Hands a Play Games result to the accessor with the native callback pointer it was requested
 * with. kind 0 is an authentication check, 1 a server auth code, 2 a player id.
 */
public final class AuthResult implements AuthCallback, ServerAuthCallback {
    public final byte kind;
    public final PlayGamesAccessPointAccessor accessor;
    public final long callbackPtr;

    public AuthResult(PlayGamesAccessPointAccessor accessor, long callbackPtr, byte kind) {
        this.kind = kind;
        this.accessor = accessor;
        this.callbackPtr = callbackPtr;
    }

    @Override
    public void onAuthenticationChecked(boolean authenticated) {
        accessor.notifyAuthenticationChecked(callbackPtr, authenticated);
    }

    @Override
    public void onAuthResult(String result) {
        if (kind == 1) {
            accessor.notifyServerAuthCodeReceived(callbackPtr, result);
        } else {
            accessor.notifyPlayerIdReceived(callbackPtr, result);
        }
    }
}
