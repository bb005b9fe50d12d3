package unnamed;

import org.json.JSONException;

/**
 * An entry of the ANR report; each one becomes one element of the report's JSON array.
 */
public interface AnrEvent {
    Object toJson() throws JSONException;
}
