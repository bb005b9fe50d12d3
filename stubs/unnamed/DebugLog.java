// Stand-in for the Helpshift SDK's debug log, kept in memory.
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DebugLog {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final List<String> lines = Collections.synchronizedList(new ArrayList<>());
}
