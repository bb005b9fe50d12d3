// Stand-in for the MRAID SDK's orientation properties (EventBridge's unreached MRAID part).
package unnamed;

public class OrientationSpec {
}
