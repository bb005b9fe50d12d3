// Stand-in for the Helpshift SDK's JSON helpers.
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static boolean isValidJson(String json) {
        try {
            new JSONObject(json);
            return true;
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }

    public static String toJsonString(Map map) {
        return new JSONObject(map).toString();
    }

    /** A missing or invalid text gives an empty map. */
    public static HashMap parseJsonMap(String json) {
        HashMap map = new HashMap();
        if (isValidJson(json)) {
            try {
                JSONObject object = new JSONObject(json);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, object.get(key));
                }
            } catch (JSONException e) {
                map.clear();
            }
        }
        return map;
    }
}
