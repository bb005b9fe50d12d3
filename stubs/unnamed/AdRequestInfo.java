// Stand-in for an internal of another version of the Nefta SDK's insights: the ad request an insight is asked for.
package unnamed;

import org.json.JSONObject;

public class AdRequestInfo
{
    public Object opportunityId;
    public Object auctionId;
    public JSONObject insightContext;
    public int adType;
    public Object sessionId;
    public Object adUnitId;
}
