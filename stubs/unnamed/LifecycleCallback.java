// Stand-in for an SDK session lifecycle listener.
package unnamed;

public interface LifecycleCallback {
}
