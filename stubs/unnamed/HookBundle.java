// Stand-in for a dependency-injection library internal: a bundle of hooks.
package unnamed;

public class HookBundle
{
    public HookBundle(byte kind)
    {
    }
}
