// Stand-in for the Helpshift SDK's local storage, kept in memory.
package unnamed;

public class LocalStorage {
    public final PreferenceStore preferences = new PreferenceStore();

    public void store(String key, String value) {
        preferences.values.put(key, value);
    }
}
