// Stand-in for the media player library's API 32 audio attributes helper.
package unnamed;

import android.media.AudioAttributes;

public final class AudioApi32
{
    public static void apply(AudioAttributes.Builder builder)
    {
    }
}
