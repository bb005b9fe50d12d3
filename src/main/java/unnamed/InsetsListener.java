package unnamed;

import android.view.View;
import android.view.WindowInsets;

import com.zf3.GameActivity;

/**
 * Kind 0 tells the activity about new insets and leaves them to the view's own handling, so they
 * are not consumed and the game view still receives the cutout.
 */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final byte kind;
    public final GameActivity activity;

    public InsetsListener(GameActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        switch (this.kind) {
            default:
                this.activity.onInsetsVisible(insets);
                return view.onApplyWindowInsets(insets);
        }
    }
}
