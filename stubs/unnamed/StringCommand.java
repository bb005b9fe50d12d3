// Stand-in for the Helpshift SDK's string commands: 0 add user identities, 1 language, 2 push token.
package unnamed;

import android.util.Log;

public class StringCommand implements Runnable {
    public final SdkComponents components;
    public final String value;
    public final byte tag;

    public StringCommand(SdkComponents components, String value, byte tag) {
        this.components = components;
        this.value = value;
        this.tag = tag;
    }

    @Override
    public void run() {
        switch (tag) {
            case 0:
                UserManager userManager = components.userManager;
                if (!JsonUtils.isValidJson(value)) {
                    userManager.eventTracker.track("identityDataInvalid", null);
                } else if (userManager.userType instanceof IdentifiedUserType) {
                    ((IdentifiedUserType) userManager.userType).identities.putAll(JsonUtils.parseJsonMap(value));
                } else {
                    Log.d("UsrMngr", "No identified user to add identities to");
                }
                return;
            case 1:
                components.language = value;
                return;
            default:
                components.pushToken = value;
        }
    }
}
