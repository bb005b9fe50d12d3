// Stand-in for the Helpshift SDK's authentication failure reasons.
package unnamed;

public enum AuthFailureReason {
    UNKNOWN,
    REASON_AUTH_TOKEN_NOT_PROVIDED,
    REASON_INVALID_AUTH_TOKEN
}
