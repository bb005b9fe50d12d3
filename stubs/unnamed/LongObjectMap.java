// Stand-in for Compose's long-keyed map (EventBridge's unreached parts).
package unnamed;

public class LongObjectMap {
    public long[] keys;
    public Object[] values;
    public int size;
    public boolean garbage;

    public LongObjectMap(Integer capacity) {
    }

    public Object get(long key) {
        return null;
    }

    public void put(long key, Object value) {
    }
}
