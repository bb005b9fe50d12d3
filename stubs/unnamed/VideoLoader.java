// Stand-in for an ad SDK's native media video loader (EventBridge's unreached parts).
package unnamed;

public class VideoLoader {
}
