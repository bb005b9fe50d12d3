// Stand-in for AppCompat's MenuPresenter.Callback.
package unnamed;

public interface MenuCallback {
    void onTrackUpdate(MenuModel menu, boolean allMenusAreClosing);

    boolean isSupported(MenuModel menu);
}
