package unnamed;

/**
 * An event on the bus, told apart by kind. Kind 22 is posted when a Play Games sign-in starts.
 */
public final class EventPoller {
    public final byte kind;

    public EventPoller(byte kind) {
        this.kind = kind;
    }
}
