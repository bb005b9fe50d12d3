// Stand-in for an image loading library internal of its load state: the atomic holder of the current state.
package unnamed;

public class StateHolder
{
    public Object getValue()
    {
        return null;
    }

    public boolean compareAndSet(Object expected, Object value)
    {
        return true;
    }
}
