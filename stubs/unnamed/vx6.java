// Stand-in for Play In-App Review's error tables, as GooglePlayRateMe names them.
package unnamed;

import java.util.HashMap;

public final class vx6
{
    public static final HashMap<Integer, String> a = new HashMap<>();
    public static final HashMap<Integer, String> b = new HashMap<>();
}
