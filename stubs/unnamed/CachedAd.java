// Stand-in for an ad SDK's cached ad (EventBridge's unreached parts).
package unnamed;

public class CachedAd {
}
