// Stand-in for the Nefta SDK's handler of tasks its executor rejects.
package unnamed;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class RejectedTaskHandler implements RejectedExecutionHandler
{
    // A rejected task is dropped.
    @Override
    public void rejectedExecution(Runnable task, ThreadPoolExecutor executor)
    {
    }
}
