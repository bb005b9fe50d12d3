// Stand-in for the Ktor client's interceptor plugin.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class InterceptorPlugin {
    public static final PluginDescriptor plugin = new PluginDescriptor();
    public static final Object key = new Object();
    public final List interceptors = new ArrayList();
}
