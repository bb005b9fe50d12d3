// Stand-in for the MRAID SDK's measurement tracker (EventBridge's unreached MRAID part).
package unnamed;

import android.webkit.WebView;

public interface AdEventTracker {
    void onClosed();

    void onAdClicked();

    void onError(AdError error);

    void onWebViewReady(WebView webView);
}
