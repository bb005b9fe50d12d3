// Stand-in for an ad SDK's cache load listener (EventBridge's unreached parts).
package unnamed;

public interface AdLoadListener {
    void onAdLoaded();
}
