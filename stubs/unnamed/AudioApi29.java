// Stand-in for the media player library's API 29 audio attributes helper.
package unnamed;

import android.media.AudioAttributes;

public final class AudioApi29
{
    public static void apply(AudioAttributes.Builder builder)
    {
    }
}
