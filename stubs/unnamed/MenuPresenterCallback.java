// Stand-in for an appcompat internal: the menu presenter callback.
package unnamed;

public interface MenuPresenterCallback
{
    boolean onMenuStateChanged(MenuTree menu);

    void updateMenuPanel(MenuTree menu, boolean allMenusClosing);
}
