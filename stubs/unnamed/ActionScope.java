// Stand-in for a Kotlin-style action scope (EventBridge's unreached parts).
package unnamed;

public class ActionScope {
}
