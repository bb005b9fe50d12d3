package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A begin (type 0) or end (type 1) breadcrumb of a named operation, stamped with the wall-clock
 * time in milliseconds when it was recorded.
 */
public final class EventRecord implements AnrEvent {
    public final String filter;
    public final byte type;
    public final long time;

    public EventRecord(String filter, byte type) {
        this.filter = filter;
        this.type = type;
        this.time = System.currentTimeMillis();
    }

    @Override
    public Object toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", this.type);
        json.put("filter", this.filter);
        json.put("time", this.time);
        return json;
    }
}
