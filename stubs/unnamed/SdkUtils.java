// Stand-in for the Helpshift SDK's argument checks.
package unnamed;

import android.util.Patterns;

import java.util.HashMap;
import java.util.Map;

public class SdkUtils {
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isMapEmpty(Map map) {
        return map == null || map.isEmpty();
    }

    public static boolean isMapNotEmpty(Map map) {
        return !isMapEmpty(map);
    }

    /** A user id or an email is needed; an email must be well formed. */
    public static boolean isValidIdentity(String userId, String email) {
        if (isNullOrEmpty(userId) && isNullOrEmpty(email)) {
            return false;
        }
        return email == null || Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void prepareIdentities(HashMap identities) {
        for (Object key : identities.keySet()) {
            identities.put(key, ((String) identities.get(key)).trim());
        }
    }

    /** Copies the map without null keys or values. */
    public static Map cleanAttributes(HashMap attributes) {
        HashMap cleaned = new HashMap();
        for (Object key : attributes.keySet()) {
            Object value = attributes.get(key);
            if (key != null && value != null) {
                cleaned.put(key, value);
            }
        }
        return cleaned;
    }
}
