// Stand-in for Guava's empty ImmutableList.
package unnamed;

public final class ImmutableSequence extends BaseSequence
{
    public static final BaseSequence EMPTY = new ImmutableSequence();
}
