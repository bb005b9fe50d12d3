// Stand-in for Compose's pointer input change (EventBridge's unreached parts).
package unnamed;

public class PointerChange {
    public PointerChange(long id, long uptime, long position, boolean down, float pressure, long previousUptime, long previousPosition, boolean previousDown, int type, Object historical, long scrollDelta, long originalPosition) {
    }
}
