// Stand-in for a dependency-injection library internal: the service client it provides.
package unnamed;

import android.content.Context;

public class ServiceClient
{
    public ServiceClient(Context context, CallbackBundle callbacks, HookBundle hooks, byte kind)
    {
    }
}
