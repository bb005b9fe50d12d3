package unnamed;

/**
 * Receives the result of a Play Games authentication check.
 */
public interface AuthCallback {
    void onAuthenticationChecked(boolean authenticated);
}
