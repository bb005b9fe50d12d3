// Stand-in for a library-internal guard of an impossible branch.
package unnamed;

public final class BranchGuard
{
    public static void fail()
    {
    }
}
