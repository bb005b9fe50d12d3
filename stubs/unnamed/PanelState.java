// Stand-in for an appcompat internal: the state of a panel.
package unnamed;

public class PanelState
{
    public MenuTree menu;
    public int featureId;
}
