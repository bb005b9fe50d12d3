// Stand-in for the MRAID SDK's view listener (EventBridge's unreached MRAID part).
package unnamed;

public interface MraidViewCallback {
    void onExpanded(MraidContainerView view);

    void onClosed(MraidContainerView view);

    void onEventReceived(MraidContainerView view, MraidEvent event);

    void onPageStarted(MraidContainerView view, String url, MraidContainerView controller);

    void onOpenUrl(MraidContainerView view, String url, MraidContainerView controller);

    void onPlayVideo(MraidContainerView view, String url, MraidContainerView controller);

    void onAdEvent(MraidContainerView view, String event);

    void onLoadError(MraidContainerView view, AdError error);

    void onShowError(MraidContainerView view, AdError error);

    void onExpandError(MraidContainerView view, AdError error);
}
