// Stand-in for the Helpshift SDK's key-value store (EventBridge's unreached parts).
package unnamed;

public class KeyValueStore {
    public String getString(String key) {
        return null;
    }

    public void putString(String key, String value) {
    }
}
