// Stand-in for the Nefta SDK's start tasks: the session start on the main thread and the init request.
package unnamed;

import android.app.Application;

public class StartTask implements Runnable
{
    private final NeftaManager m_manager;
    private final byte m_kind;

    public StartTask(NeftaManager manager, byte kind)
    {
        m_manager = manager;
        m_kind = kind;
    }

    @Override
    public void run()
    {
        if (m_kind == 0)
        {
            m_manager.startSession(true);
            ((Application) m_manager.context.getApplicationContext()).registerActivityLifecycleCallbacks(m_manager);
        }
        else
        {
            // The stand-in sends no init request, so init completes with the stored response.
            m_manager.notifyInit(null);
        }
    }
}
