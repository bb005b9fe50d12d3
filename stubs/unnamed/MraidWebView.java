// Stand-in for the MRAID SDK's web view (EventBridge's unreached MRAID part).
package unnamed;

import android.content.Context;
import android.webkit.WebView;

public class MraidWebView extends WebView {
    public MraidWebView(Context context) {
        super(context);
    }
}
