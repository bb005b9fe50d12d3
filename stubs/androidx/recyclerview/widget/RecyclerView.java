// Stand-in for AndroidX RecyclerView (EventBridge's unreached parts).
package androidx.recyclerview.widget;

import android.view.View;

public class RecyclerView {
    public View getChildAt(int index) {
        return null;
    }

    public void dispatchChildDetached(View child) {
    }

    public void removeViewAt(int index) {
    }
}
