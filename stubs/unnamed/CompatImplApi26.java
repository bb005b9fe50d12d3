// Stand-in for an androidx compat library internal: the API 26 implementation.
package unnamed;

public class CompatImplApi26
{
    public CompatImplApi26(Object owner)
    {
    }
}
