// Stand-in for Play Age Signals' result callback, as AgeSignalsResultHandler names it.
package unnamed;

public final class AgeSignalsCallback
{
    public final byte kind;

    public AgeSignalsCallback(byte kind)
    {
        this.kind = kind;
    }
}
