// Stand-in for the MRAID SDK's closeable container (EventBridge's unreached MRAID part).
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public class CloseableContainer extends FrameLayout {
    public CloseableContainer(Context context) {
        super(context);
    }

    public void setCloseClickListener(Object listener) {
    }
}
