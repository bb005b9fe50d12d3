/*
 * Pairs a scheduled thread pool with a concurrent callback map.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ExecutorHolder {
    /**
     * Processors minus one, clamped to 2..4: eight cores give 4, four give 3, one gives 2.
     */
    public static final int POOL_SIZE = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4));

    public final ScheduledThreadPoolExecutor scheduler;
    public final ConcurrentHashMap callbacks;

    public ExecutorHolder() {
        scheduler = new ScheduledThreadPoolExecutor(POOL_SIZE);
        callbacks = new ConcurrentHashMap();
    }
}
