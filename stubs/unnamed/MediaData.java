// Stand-in for an ad SDK's native media data (EventBridge's unreached parts).
package unnamed;

public class MediaData {
}
