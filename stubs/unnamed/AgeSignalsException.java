// Stand-in for Play Age Signals' exception with an error code.
package unnamed;

public final class AgeSignalsException extends Exception
{
    private final int m_errorCode;

    public AgeSignalsException(int errorCode)
    {
        super("Age signals error " + errorCode);
        m_errorCode = errorCode;
    }

    public int errorCode()
    {
        return m_errorCode;
    }
}
