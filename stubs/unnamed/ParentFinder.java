// Stand-in for the MRAID SDK's parent view lookup (EventBridge's unreached MRAID part).
package unnamed;

import android.content.Context;
import android.view.View;

public class ParentFinder {
    public static View findParent(Context context, View view) {
        return null;
    }
}
