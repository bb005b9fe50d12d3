// Stand-in for an appcompat internal: an entry of the cascading popup.
package unnamed;

public class CascadeEntry
{
    public MenuTree menu;
}
