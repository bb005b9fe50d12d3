// Stand-in for the Helpshift SDK's user attribute checks.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AttributeUtils {
    public static final ArrayList attributeList = new ArrayList();

    public static void sanitizeAttributes(HashMap attributes) {
        for (Object item : attributes.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            if (entry.getValue() instanceof String) {
                entry.setValue(((String) entry.getValue()).trim());
            }
        }
    }

    /** Returns the keys whose value is not a string, number, boolean or string array. */
    public static ArrayList validateAttributes(HashMap attributes) {
        ArrayList failures = new ArrayList();
        for (Object key : attributes.keySet()) {
            Object value = attributes.get(key);
            if (!(value instanceof String || value instanceof Number || value instanceof Boolean || value instanceof String[])) {
                failures.add(key);
            }
        }
        return failures;
    }

    public static void reportValidationFailure(String event, ArrayList failures, EventTracker eventTracker) {
        HashMap data = new HashMap();
        data.put("keys", failures);
        eventTracker.track(event, data);
    }

    public static void updateAttributes(UserType userType, HashMap attributes, EventTracker eventTracker) {
        ArrayList failures = validateAttributes(attributes);
        if (failures.size() > 0) {
            reportValidationFailure("appAttributesValidationFailed", failures, eventTracker);
        } else {
            userType.appAttributes.putAll(attributes);
        }
    }
}
