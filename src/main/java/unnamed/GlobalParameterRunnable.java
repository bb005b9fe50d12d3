/*
 * Adds one global parameter, using the stored key and value, to an Adjust ActivityHandler when it
 * runs: callbackType 0 adds a callback parameter and any other value adds a partner parameter.
 */
package unnamed;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.IRunActivityHandler;

public final class GlobalParameterRunnable implements IRunActivityHandler {
    public final String key;
    public final byte callbackType;
    public final String value;

    public GlobalParameterRunnable(String key, String value, byte callbackType) {
        this.callbackType = callbackType;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run(ActivityHandler activityHandler) {
        switch (this.callbackType) {
            case 0:
                activityHandler.addGlobalCallbackParameterI(this.key, this.value);
                return;
            default:
                activityHandler.addGlobalPartnerParameterI(this.key, this.value);
                return;
        }
    }
}
