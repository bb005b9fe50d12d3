// Stand-in for Credential Manager's provider factory.
package unnamed;

import android.app.Activity;

public final class ProviderSelector
{
    public final Activity activity;

    public ProviderSelector(Activity activity)
    {
        this.activity = activity;
    }

    public SignInProvider getFallbackProvider()
    {
        return new PlatformProvider(activity);
    }
}
