// Stand-in for media3's MediaItem.ClippingConfiguration (no clipping).
package unnamed;

public final class ClipSettings
{
    public ClipSettings(ClipSettingsBuilder builder)
    {
    }
}
