// Stand-in for a media player library internal of its ad loader: the unit type of a request.
package unnamed;

public class AdUnitType
{
    public static AdUnitType of(AdUnitList units)
    {
        return new AdUnitType();
    }
}
