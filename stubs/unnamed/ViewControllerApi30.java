// Stand-in for an insets controller on API 30+ (EventBridge's unreached parts).
package unnamed;

import android.view.View;

public class ViewControllerApi30 {
    public View view;

    public ViewControllerApi30(View view) {
    }
}
