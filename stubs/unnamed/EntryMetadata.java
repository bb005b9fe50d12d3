// Stand-in for media3's MediaMetadata (empty).
package unnamed;

public final class EntryMetadata
{
    public static final EntryMetadata EMPTY = new EntryMetadata();
}
