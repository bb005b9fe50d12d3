// Stand-in for an insets controller before API 30 (EventBridge's unreached parts).
package unnamed;

import android.view.View;

public class ViewControllerLegacy {
    public ViewControllerLegacy(View view) {
    }
}
