// Stand-in for the media player library's audio attributes holder.
package unnamed;

public class AudioDefaults
{
}
