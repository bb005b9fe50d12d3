package unnamed;

import android.os.Bundle;

/**
 * Reads an int that may be stored as an Integer or as a numeric String, as push data is.
 */
public final class BitUtil {
    public static int readInt(String key, int defaultValue, Bundle bundle) {
        Object value = bundle.get(key);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
