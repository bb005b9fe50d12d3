package testing;

import com.lanrodex.sdk.AudioChangeListener;
import com.zf3.core.ServiceLocator;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Robolectric keeps one process for all tests, but each test starts a new application. Before
 * each start this drops what an earlier test left in the process-wide registry, event bus and
 * voice audio state.
 */
public class ProcessStateReset implements TestEnvironmentLifecyclePlugin
{
    @Override
    public void onSetupApplicationState()
    {
        ServiceLocator locator = ServiceLocator.instance();
        locator.cleanup();
        locator.globalServices.clear();
        locator.setApplication(null);
        locator.setGlobalContext(null);
        try
        {
            Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
            defaultInstance.setAccessible(true);
            defaultInstance.set(null, null);
            Field audioListener = AudioChangeListener.class.getDeclaredField("mCallsAudioInterruptionListener");
            audioListener.setAccessible(true);
            audioListener.set(AudioChangeListener.getInstance(), null);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
