// Stand-in for a dependency-injection library internal: the holder of a context.
package unnamed;

public class ContextRef
{
    public Object target;
}
