// Stand-in for Compose's animation vector (EventBridge's unreached parts).
package unnamed;

public class AnimVector {
}
