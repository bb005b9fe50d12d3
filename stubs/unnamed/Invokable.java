// Stand-in for a library-internal function of one argument.
package unnamed;

public interface Invokable
{
    Object invoke(Object argument);
}
