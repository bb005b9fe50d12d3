// Stand-in for a media player library internal of its ad loader: the ad format with its ad id.
package unnamed;

public class AdFormatImpl extends AdFormat
{
    public Object getAdId()
    {
        return null;
    }
}
