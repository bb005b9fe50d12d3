package unnamed;

/**
 * Kind 23 is posted when the game activity receives an activity result.
 */
public final class GooglePlayResult {
    public final byte kind;

    public GooglePlayResult(byte kind) {
        this.kind = kind;
    }
}
