// Stand-in for an ad SDK's cache load task (EventBridge's unreached parts).
package unnamed;

public class AdLoadTask {
    public Object cache;
    public Object key;
    public Object ad;
}
