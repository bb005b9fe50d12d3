// Stand-in for a library-internal registry with a capacity.
package unnamed;

public class CapacityRegistry
{
    public CapacityRegistry(int capacity)
    {
    }
}
