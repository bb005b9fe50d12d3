package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Runs the given script in each page once it has loaded. Tag 2 is the web view client.
 */
public final class JsInjectingWebViewClient extends WebViewClient {
    public final String javaScript;
    public final byte tag;

    public JsInjectingWebViewClient(String javaScript, byte tag) {
        this.javaScript = javaScript;
        this.tag = tag;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (javaScript != null && !javaScript.isEmpty()) {
            view.evaluateJavascript(javaScript, null);
        }
    }
}
