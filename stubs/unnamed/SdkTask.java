// Stand-in for the Helpshift SDK's login task (tag 6: login with an identity token).
package unnamed;

import java.util.HashMap;

public class SdkTask implements Runnable {
    public final SdkComponents components;
    public final String identity;
    public final HashMap config;
    public final LoginListener listener;
    public final byte tag;

    public SdkTask(SdkComponents components, String identity, HashMap config, LoginListener listener, byte tag) {
        this.components = components;
        this.identity = identity;
        this.config = config;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void run() {
        if (tag != 6) {
            return;
        }
        if (StringUtils.isEmpty(identity)) {
            listener.onLoginFailure("identityTokenInvalid", new HashMap());
            return;
        }
        components.userManager.login(new IdentifiedUserType(identity), listener);
    }
}
