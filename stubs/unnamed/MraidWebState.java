// Stand-in for the MRAID SDK's web view state (EventBridge's unreached MRAID part).
package unnamed;

public class MraidWebState {
    public boolean isReady() {
        return false;
    }
}
