// Stand-in for the Helpshift SDK's string and map helpers.
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class StringUtils {
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** Closes each non-null argument in order and ignores what close throws. */
    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static boolean isEmptyMap(Map map) {
        return map == null || map.isEmpty();
    }

    /** Drops entries whose value is null or an empty string. */
    public static void removeEmptyEntries(HashMap map) {
        Iterator iterator = map.values().iterator();
        while (iterator.hasNext()) {
            Object value = iterator.next();
            if (value == null || "".equals(value)) {
                iterator.remove();
            }
        }
    }

    public static boolean isBlank(String value) {
        return false;
    }

    public static String unzipStr(byte[] data) {
        return null;
    }

    public static Object addKeyValue(String key, String value, Map map) {
        return null;
    }

    public static String safeString(String value) {
        return null;
    }
}
