// Stand-in for the MRAID SDK's web view listener (EventBridge's unreached MRAID part).
package unnamed;

import android.webkit.WebView;

public interface MraidViewListener {
    void onPageStarted(Callback callback, String url);

    void onOpenUrl(Callback callback, String url);

    void onPlayVideo(Callback callback, String url);

    void onAdEvent(Callback callback, String event);

    void onLoadError(Callback callback, AdError error);

    void onShowError(Callback callback, AdError error);

    void onExpandError(Callback callback, AdError error);

    void onPageLoaded(Callback callback, String url, WebView webView, boolean visible);
}
