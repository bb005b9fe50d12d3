// Stand-in for the MRAID SDK's web view callback handle (EventBridge's unreached MRAID part).
package unnamed;

public class Callback {
}
