// Stand-in for a library-internal default registry.
package unnamed;

public class DefaultRegistry
{
}
