// Stand-in for the Helpshift SDK's preference store, kept in memory.
package unnamed;

import java.util.HashMap;

public class PreferenceStore {
    public final HashMap<String, String> values = new HashMap<>();

    public String getString(String key) {
        return values.get(key);
    }
}
