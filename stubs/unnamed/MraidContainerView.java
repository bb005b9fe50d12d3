// Stand-in for the MRAID SDK's container view (EventBridge's unreached MRAID part).
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class MraidContainerView extends FrameLayout {
    public MraidViewCallback listener;
    public AdEventTracker adTracker;
    public CloseableContainer expandedContainer;
    public MraidWebState webState;
    public LoadMode loadMode;
    public boolean destroyed;
    public boolean wasViewable;

    public MraidContainerView(Context context) {
        super(context);
    }

    public void notifyLoaded() {
    }

    public void requestClose() {
    }

    public void setViewable(boolean viewable) {
    }

    public void applyOrientation(OrientationSpec orientation) {
    }

    public Context getActivityContext() {
        return null;
    }

    public void trackViewability(View view, boolean visible) {
    }

    public void setLoadingVisible(boolean visible) {
    }
}
