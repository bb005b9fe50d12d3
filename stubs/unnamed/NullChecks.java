// Stand-in for a dependency-injection library internal: the null checks of its generated code.
package unnamed;

public final class NullChecks
{
    public static void fail(String message)
    {
    }
}
