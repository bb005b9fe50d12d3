// Stand-in for media3's MediaItem.LiveConfiguration.Builder (no live settings).
package unnamed;

public final class LiveSettingsBuilder
{
}
