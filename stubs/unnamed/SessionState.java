// Stand-in for the Nefta SDK's session state, filled by NeftaManager.
package unnamed;

import com.nefta.sdk.NeftaPlugin;

import org.json.JSONObject;

public class SessionState
{
    public float[] delays;
    public int floorGtc;
    public int floorBftd;
    public int sequenceNumber;
    public int sessionNumber;
    public int adOpportunityId;
    public int interstitialTimeout;
    public int rewardedTimeout;
    // Read by the Nefta ad sources; this version of the manager never sets them.
    public int defaultLoadDelay;
    public int bidRetryDelay;
    public long pauseTime;
    public long sessionDuration;
    public long sessionStartTime;
    public long sessionPauseTime;
    public String userId;
    public String appInstallToken;
    public String adProviderCountry;
    public String insightsUrl;
    public String mediationRequestUrl;
    public String mediationResponseUrl;
    public String mediationImpressionUrl;
    public String mediationClickUrl;
    public JSONObject featureContext;
    public NeftaPlugin.OptimizationType optimizationType;
    public boolean optimizedSession;
    public boolean enableDebugData;
}
