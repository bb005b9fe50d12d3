// Stand-in for an ad SDK's ad cache (EventBridge's unreached parts).
package unnamed;

public class AdCache {
    public Object entries;
}
