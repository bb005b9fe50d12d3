// Stand-in for Compose's map slot markers (EventBridge's unreached parts).
package unnamed;

public class MapMarkers {
    public static final Object DELETED = new Object();
}
