// Stand-in for kotlinx.coroutines' Executor-to-dispatcher conversion.
package unnamed;

import java.util.concurrent.Executor;

public class ExecutorDispatchers {
    public static Object asDispatcher(Executor executor) {
        return null;
    }
}
