// Stand-in for an appcompat internal: the menu item.
package unnamed;

public class MenuItemModel
{
}
