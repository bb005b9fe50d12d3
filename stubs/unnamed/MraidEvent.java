// Stand-in for the MRAID SDK's event (EventBridge's unreached MRAID part).
package unnamed;

public class MraidEvent {
}
