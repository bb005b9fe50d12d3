// Stand-in for an ad SDK's placement listener type (EventBridge's unreached parts).
package unnamed;

public interface PlacementEventListener {
}
