package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Ad unit and test device ids handed to the MAX SDK at init. A list whose first id is empty counts
 * as unset.
 */
public final class AdUnitConfig {
    public static final List<String> adUnitIds = Collections.singletonList("");
    public static final List<String> testDeviceIds = Collections.singletonList("");
}
