// Stand-in for Kotlin's one-argument function type (EventBridge's unreached parts).
package unnamed;

public interface UnaryFunction {
    Object invoke(Object argument);
}
