// Stand-in for the MRAID SDK's view detach helper (EventBridge's unreached MRAID part).
package unnamed;

import android.view.View;

public class ViewDetacher {
    public static void detach(View view) {
    }
}
