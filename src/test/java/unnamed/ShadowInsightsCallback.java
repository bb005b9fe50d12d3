/*
 * Swaps InsightsCallback.onConfigLoaded for a version that keeps only the latest bundle in a
 * static field, overwriting any earlier one; reset sets it back to null.
 */
package unnamed;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Records the insights answer that reaches an insights callback.
 */
@Implements(InsightsCallback.class)
public class ShadowInsightsCallback
{
    public static ConfigBundle received;

    @Implementation
    public void onConfigLoaded(ConfigBundle bundle)
    {
        received = bundle;
    }

    @Resetter
    public static void reset()
    {
        received = null;
    }
}
