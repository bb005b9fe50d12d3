// Stand-in for an androidx compat library internal: the platform content info wrapper.
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

public class PlatformContentInfo
{
    public PlatformContentInfo(Uri uri, ClipDescription description, Uri linkUri)
    {
    }
}
