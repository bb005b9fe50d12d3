// Stand-in for the Helpshift SDK's record of when the support screen was opened, by source.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class OpenTimestamps {
    public static final Map<String, Long> bySource = new HashMap<>();
}
