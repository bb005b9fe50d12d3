// Stand-in for another version of the Nefta SDK's manager, used only by an insights request that nothing starts.
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InsightsManager
{
    public static final Shared shared = new Shared();
    public static final Map loadedAds = new HashMap();

    public final Config config = new Config();

    // Nothing reaches these; they answer nothing.
    public static String adTypeName(int adType)
    {
        return null;
    }

    public Object buildDeviceInfo()
    {
        return null;
    }

    public Object buildUserGeo()
    {
        return null;
    }

    public Object buildSessionInfo()
    {
        return null;
    }

    public void addCustomParameters(JSONObject payload, Object customParameters, boolean withPauseTime)
    {
    }

    public void onInsightsResponse(ConfigRequest request, int responseCode, String response)
    {
    }

    public static class Shared
    {
        public final Object lock = new Object();
    }

    public static class Config
    {
        public Object customParameters;
        public JSONArray configuredNetworks;
        public String endpointUrl;
    }
}
