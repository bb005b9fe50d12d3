// Stand-in for a Helpshift SDK internal: a submitted task with its done flag.
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class TrackedTask implements Runnable
{
    public final AtomicBoolean done = new AtomicBoolean(false);

    public TrackedTask(Runnable runnable)
    {
    }

    @Override
    public void run()
    {
    }
}
