// Stand-in for the Nefta SDK's one-second session timer.
package unnamed;

import java.util.TimerTask;

public class SessionTimerTask extends TimerTask
{
    private final NeftaManager m_manager;

    public SessionTimerTask(NeftaManager manager, byte kind)
    {
        m_manager = manager;
    }

    // Until init has completed, an attempt is retried once its backoff has passed.
    @Override
    public void run()
    {
        if (!NeftaManager.initialized && m_manager.initLock.tryLock())
        {
            long now = System.currentTimeMillis();
            if (!NeftaManager.initBlocked && m_manager.connection == null && m_manager.lastInitTime + m_manager.retryDelay <= now)
            {
                m_manager.sendInit(now);
            }
            m_manager.initLock.unlock();
        }
    }
}
