// Stand-in for the Helpshift SDK's argument-less commands (tag 22: logout).
package unnamed;

public class SdkCommand implements Runnable {
    public final SdkComponents components;
    public final byte tag;

    public SdkCommand(SdkComponents components, byte tag) {
        this.components = components;
        this.tag = tag;
    }

    @Override
    public void run() {
        if (tag == 22) {
            components.userManager.logout();
        }
    }
}
