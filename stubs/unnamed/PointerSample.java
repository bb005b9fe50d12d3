// Stand-in for Compose's pointer input data (EventBridge's unreached parts).
package unnamed;

public class PointerSample {
    public long id;
    public long uptime;
    public long position;
    public long positionOnScreen;
    public boolean down;
    public float pressure;
    public int type;
    public Object historical;
    public long scrollDelta;
    public long originalPosition;
}
