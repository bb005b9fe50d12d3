// Stand-in for a kotlinx.coroutines internal lock object.
package unnamed;

public class LockMonitor {
}
