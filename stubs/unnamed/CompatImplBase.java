// Stand-in for an androidx compat library internal: the implementation below API 26.
package unnamed;

public class CompatImplBase
{
    public CompatImplBase(Object owner)
    {
    }
}
