// Stand-in for a dependency-injection library internal: a bundle of callbacks.
package unnamed;

public class CallbackBundle
{
    public CallbackBundle(byte kind)
    {
    }
}
