// Stand-in for an appcompat internal: the cascading menu popup.
package unnamed;

import android.os.Handler;
import java.util.ArrayList;

public class CascadePopup
{
    public Handler handler;
    public ArrayList entries;
}
