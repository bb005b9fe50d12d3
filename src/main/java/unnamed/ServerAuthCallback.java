package unnamed;

/**
 * Receives a Play Games string result, the player id or a server auth code. Null means the request
 * failed.
 */
public interface ServerAuthCallback {
    void onAuthResult(String result);
}
