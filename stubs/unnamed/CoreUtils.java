// Stand-in for library-internal core utils.
package unnamed;

public final class CoreUtils
{
    public static StateHolder stateHolderOf(Object value)
    {
        return new StateHolder();
    }

    public static void logError(String tag, String message, Throwable error)
    {
    }
}
