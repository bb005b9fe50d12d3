// Stand-in for a media player library internal of its ad loader: the list of a request's units.
package unnamed;

import java.util.ArrayList;

public class AdUnitList extends ArrayList<Object>
{
}
