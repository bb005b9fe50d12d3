// Stand-in for the Helpshift SDK's notification manager (push payloads; nothing here reaches it).
package unnamed;

import java.util.HashMap;

import org.json.JSONObject;

public class NotificationManager2 {
    public final LocalStorage localStorage = new LocalStorage();
    public final PayloadDecoder payloadDecoder = new PayloadDecoder();

    public void showAlert(String alert, boolean b) {
    }

    public void reportFailure(long time, String id, String analyticsId) {
    }

    public boolean shouldShow(HashMap data, String id, String analyticsId, long time) {
        return false;
    }

    public void showPush(String payload, JSONObject data, String id, String analyticsId, long time) {
    }

    public void showInApp(JSONObject data) {
    }
}
