package unnamed;

/**
 * A lifecycle or Play Games event. Kind 5 is posted when the game activity starts.
 */
public final class PlayGamesEvent {
    public final byte kind;
    public final boolean value;

    public PlayGamesEvent(byte kind, boolean value) {
        this.kind = kind;
        this.value = value;
    }
}
