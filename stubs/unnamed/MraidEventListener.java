// Stand-in for the MRAID SDK's container event listener (EventBridge's unreached MRAID part).
package unnamed;

public interface MraidEventListener {
    void onReady(Callback callback);

    void onCloseRequested(Callback callback);

    void onExpanded(Callback callback);

    void onViewableChanged(Callback callback, boolean viewable);

    void onClosed(Callback callback);

    boolean isCloseHandled(Callback callback);

    void onOrientationUpdate(Callback callback, OrientationSpec orientation);

    boolean onExpand(Callback callback, MraidWebView webView, OrientationSpec orientation, boolean visible);

    void onEventReceived(Callback callback, MraidEvent event);
}
