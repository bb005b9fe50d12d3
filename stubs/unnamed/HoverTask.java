// Stand-in for an appcompat internal: the delayed hover action of the cascading menu popup.
package unnamed;

public class HoverTask implements Runnable
{
    public HoverTask(Object owner, CascadeEntry entry, MenuItemModel item, MenuTree menu, byte kind)
    {
    }

    @Override
    public void run()
    {
    }
}
