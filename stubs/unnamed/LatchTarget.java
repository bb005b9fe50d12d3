// Stand-in for an image loading library internal: the target of a load.
package unnamed;

import android.graphics.drawable.Drawable;

public interface LatchTarget
{
    void onLoadStart(Drawable drawable);
}
