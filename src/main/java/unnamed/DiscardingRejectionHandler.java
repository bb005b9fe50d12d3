/*
 * A RejectedExecutionHandler that returns without running or requeuing the task, so a saturated
 * executor never throws RejectedExecutionException to the submitter.
 */
package unnamed;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class DiscardingRejectionHandler implements RejectedExecutionHandler {
   // Rejected tasks are dropped
   @Override
   public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
      boolean optimizationEnabled = SdkManager.optimizationEnabled;
   }
}
