/*
 * A static helper that passes a visibility value to View.setTransitionVisibility.
 */
package unnamed;

import android.view.View;

public abstract class ViewTransitions {
    public static void applyTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }
}
