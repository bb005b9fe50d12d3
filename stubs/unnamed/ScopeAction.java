// Stand-in for a Kotlin-style scoped action (EventBridge's unreached parts).
package unnamed;

public interface ScopeAction {
    Object apply(ActionScope scope);
}
