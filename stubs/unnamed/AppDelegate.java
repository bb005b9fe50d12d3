// Stand-in for an appcompat internal: the activity delegate.
package unnamed;

import android.view.Window;

public class AppDelegate
{
    public boolean actionBarEnabled;
    public Window window;
    public boolean destroyed;
    public PanelState[] panels;

    public void closePanel(PanelState panel, boolean doCallback)
    {
    }

    public void onPanelClosed(int featureId, PanelState panel, MenuTree menu)
    {
    }
}
