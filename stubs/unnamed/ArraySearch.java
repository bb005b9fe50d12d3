// Stand-in for Compose's array search helper (EventBridge's unreached parts).
package unnamed;

public class ArraySearch {
    public static int binarySearch(long[] keys, int size, long key) {
        return -1;
    }
}
