// Stand-in for a media player library internal that attaches a renderer to a SurfaceView.
package unnamed;

import android.view.SurfaceView;

public class SurfaceRenderer
{
    public void attach(SurfaceView view, Object listener)
    {
    }

    public void detach(SurfaceView view, Object listener)
    {
    }
}
