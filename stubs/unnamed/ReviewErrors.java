// Stand-in for Play In-App Review's error tables, as GooglePlayRateMe names them.
package unnamed;

import java.util.HashMap;

public final class ReviewErrors
{
    public static final HashMap<Integer, String> messages = new HashMap<>();
    public static final HashMap<Integer, String> codeNames = new HashMap<>();
}
