package unnamed;

/**
 * Posted when the game activity stops.
 */
public final class GameActivityOnStopCalled {
    public final byte kind;

    public GameActivityOnStopCalled(byte kind) {
        this.kind = kind;
    }
}
