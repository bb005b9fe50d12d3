package unnamed;

/**
 * Consent state by ordinal: 0 is granted, 1 is denied.
 */
public enum ConsentState {
    GRANTED,
    DENIED,
}
