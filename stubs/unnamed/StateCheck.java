// Stand-in for media3's Assertions.checkState.
package unnamed;

public final class StateCheck
{
    public static void require(boolean expression)
    {
        if (!expression)
        {
            throw new IllegalStateException();
        }
    }
}
