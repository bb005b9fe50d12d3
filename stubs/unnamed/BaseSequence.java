// Stand-in for Guava's ImmutableList, as media3's MediaItem defaults use it.
package unnamed;

public abstract class BaseSequence
{
}
