// Stand-in for the rendering library's message supplier that MessageSupplier's kinds 0 to 13 implement.
package unnamed;

public interface StateListener
{
    Object get();
}
