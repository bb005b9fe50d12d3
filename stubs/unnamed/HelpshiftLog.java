// Stand-in for a library-internal collection helper.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class HelpshiftLog
{
    public static ArrayList toArrayList(List list)
    {
        return new ArrayList(list);
    }
}
