// Stand-in for an appcompat internal: the menu item hover listener.
package unnamed;

import android.view.MenuItem;

public interface ItemHoverListener
{
    void cancelPendingCallbacks(MenuTree menu, MenuItem item);

    void scheduleNext(MenuTree menu, MenuItemModel item);
}
