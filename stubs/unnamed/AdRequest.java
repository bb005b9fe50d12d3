// Stand-in for a media player library internal of its ad loader: the ad request.
package unnamed;

public class AdRequest
{
    public AdUnitList getUnits()
    {
        return new AdUnitList();
    }
}
