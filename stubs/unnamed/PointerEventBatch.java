// Stand-in for Compose's internal pointer event (EventBridge's unreached parts).
package unnamed;

public class PointerEventBatch {
    public PointerEventBatch(LongObjectMap changes, EventTracker eventTracker) {
    }
}
