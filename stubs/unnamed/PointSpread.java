// Stand-in for a particle library's centre-and-spread position.
package unnamed;

import android.graphics.PointF;

public class PointSpread {
    public PointF center;
    public PointF spread;
}
