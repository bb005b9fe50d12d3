// Stand-in for an internal of another version of the Nefta SDK's insights: a loaded ad.
package unnamed;

public class LoadedAdRecord
{
    public boolean isLoaded;
    public double revenue;
    public Object revenuePrecision;
    public AdRequestInfo requestInfo;
    public long loadedAt;
    public Object network;
}
