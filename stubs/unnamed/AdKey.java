// Stand-in for an ad SDK's cache key (EventBridge's unreached parts).
package unnamed;

public class AdKey {
    public Object id;
}
