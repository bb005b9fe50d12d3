// Stand-in for Guava's empty list of subtitle configurations in media3's MediaItem.
package unnamed;

public final class EmptyListSequence
{
    public static final EmptyListSequence INSTANCE = new EmptyListSequence();
}
