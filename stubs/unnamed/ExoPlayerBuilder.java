// Stand-in for media3's ExoPlayer.Builder: holds the context the player is built with.
package unnamed;

import android.content.Context;

public final class ExoPlayerBuilder
{
    public final Context context;
    public boolean built;

    public ExoPlayerBuilder(Context context)
    {
        this.context = context;
    }
}
