// Stand-in for Play Age Signals' status result.
package unnamed;

public final class SingleStatusResult
{
    public final Integer code;

    public SingleStatusResult(Integer code)
    {
        this.code = code;
    }
}
