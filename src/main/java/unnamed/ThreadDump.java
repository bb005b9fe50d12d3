/*
 * Turns one thread's state in an ANR report into a JSON object with a "header" string and a
 * "frames" array.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A thread's header ("name (state)") and its stack frames, innermost first.
 */
public final class ThreadDump implements AnrEvent {
    public final String header;
    /**
     * The constructor does not set this; the caller assigns the frame list before toJson runs.
     */
    public List<String> frames;

    public ThreadDump(String header) {
        this.header = header;
    }

    @Override
    public Object toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("header", this.header);
        json.put("frames", new JSONArray(this.frames));
        return json;
    }
}
