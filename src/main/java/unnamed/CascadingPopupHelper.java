/*
 * Builds and shows a menu popup tied to an anchor view, picking a cascading or a single popup by
 * the smallest side of the screen. getPopup creates the popup on first use, configures it from the
 * helper's fields and caches it. showAt gets the popup, can place it relative to the anchor, and
 * shows it. onDismissed drops the cached popup before calling the external listener, so the next
 * show builds a new one.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zaldelix.bulletecho.google.R;

public class CascadingPopupHelper {
    public View anchorView;
    public final Context context;
    public PopupWindow.OnDismissListener dismissListener;
    public final PopupDismissHandler forwardingListener;
    /**
     * Read when a popup is created and again by showAt on each call, so a change affects the
     * offset math at once but reaches an existing popup only after it is rebuilt.
     */
    public int gravity = 8388611;
    public final boolean isCascading;
    public MenuCallback menuAdapter;
    public final MenuModel menu;
    public boolean overlapAnchor;
    public MenuPopup popup;
    public final int threshold;

    public CascadingPopupHelper(Context context, MenuModel menu, View anchorView, boolean isCascading, int threshold, int unusedFlags) {
        this.forwardingListener = new PopupDismissHandler(this);
        this.context = context;
        this.menu = menu;
        this.anchorView = anchorView;
        this.isCascading = isCascading;
        this.threshold = threshold;
    }

    public final MenuPopup getPopup() {
        MenuPopup menuPopup = this.popup;
        if (menuPopup == null) {
            Context context = this.context;
            // The real size includes system bars, and using the smaller side makes the choice the
            // same in portrait and landscape.
            Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getRealSize(point);
            // Wide screens get the cascading popup, small ones the single popup.
            if (Math.min(point.x, point.y) >= this.context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width)) {
                View view = this.anchorView;
                int styleValue = this.threshold;
                boolean cascading = this.isCascading;
                Context popupContext = this.context;
                menuPopup = new CascadingPopup(popupContext, view, styleValue, cascading);
            } else {
                View view = this.anchorView;
                int styleValue = this.threshold;
                boolean cascading = this.isCascading;
                MenuModel menuModel = this.menu;
                Context popupContext = this.context;
                menuPopup = new SinglePopup(popupContext, menuModel, view, styleValue, cascading);
            }
            // Settings are copied only here, at creation; later changes to menuAdapter,
            // overlapAnchor or anchorView do not reach a cached popup.
            menuPopup.addMenu(this.menu);
            menuPopup.setOnDismissListener(this.forwardingListener);
            menuPopup.setAnchorView(this.anchorView);
            menuPopup.setCallback(this.menuAdapter);
            menuPopup.setOverlapAnchor(this.overlapAnchor);
            menuPopup.setGravity(this.gravity);
            this.popup = menuPopup;
        }
        return menuPopup;
    }

    public final boolean isShowing() {
        ShowablePopup showable = this.popup;
        return showable != null && showable.isShowing();
    }

    public void onDismissed() {
        // Clearing the popup first means a listener that shows the menu again gets a newly built
        // popup.
        this.popup = null;
        PopupWindow.OnDismissListener onDismissListener = this.dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public final void showAt(int x, int y, boolean useOffsets, boolean showTitle) {
        MenuPopup popup = getPopup();
        popup.setShowTitle(showTitle);
        if (useOffsets) {
            // When the resolved horizontal gravity is right-aligned, x moves left by the anchor
            // width; other alignments keep x as given.
            if ((Gravity.getAbsoluteGravity(this.gravity, this.anchorView.getLayoutDirection()) & 7) == 5) {
                x -= this.anchorView.getWidth();
            }
            popup.setHorizontalOffset(x);
            popup.setVerticalOffset(y);
            // The epicenter is a 48 dp square centred on the point: at density 2.0 halfSize is 48
            // px, so x=100, y=200 gives Rect(52, 152, 148, 248).
            int halfSize = (int) (this.context.getResources().getDisplayMetrics().density * 48.0f / 2.0f);
            popup.epicenterBounds = new Rect(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
        }
        popup.show();
    }
}
