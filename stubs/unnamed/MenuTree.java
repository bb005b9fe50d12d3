// Stand-in for an appcompat internal: the menu builder.
package unnamed;

import android.view.Menu;

public abstract class MenuTree implements Menu
{
    public MenuTree root()
    {
        return this;
    }
}
