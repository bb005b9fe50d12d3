// Stand-in for the Nefta SDK's device and app facts, filled by NeftaManager.
package unnamed;

public class DeviceInfo
{
    public String bundleId;
    public String appVersion;
    public String appId;
    public String clientId;
    public String language;
    public String country;
    public String model;
    public String hardware;
    public String make;
    public String os;
    public String osVersion;
    public String mediation;
    public int width;
    public int height;
    public int ppi;
    public int utcOffset;
    public float pixelRatio;
}
