// Stand-in for Compose's previous pointer state (EventBridge's unreached parts).
package unnamed;

public class PreviousPointer {
    public long uptime;
    public long positionOnScreen;
    public boolean down;

    public PreviousPointer(long uptime, long positionOnScreen, boolean down) {
    }
}
