// Stand-in for media3's MediaItem.LiveConfiguration (no live settings).
package unnamed;

public final class LiveSettings
{
    public LiveSettings(LiveSettingsBuilder builder)
    {
    }
}
