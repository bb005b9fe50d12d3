package unnamed;

import com.zf3.threads.AndroidThreadManager;

/**
 * Posted by AndroidThreadManager.requestUICallback: runs the UI operations native code has queued.
 */
public final class DrainUIOperationsTask implements Runnable {
    public final AndroidThreadManager threadManager;

    public DrainUIOperationsTask(AndroidThreadManager threadManager) {
        this.threadManager = threadManager;
    }

    @Override
    public final void run() {
        threadManager.drainUIOperations();
    }
}
