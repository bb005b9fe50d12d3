// Stand-in for Play Age Signals' age range result.
package unnamed;

public final class MultiStatusResult
{
    public final Integer minAge;
    public final Integer maxAge;
    public final Integer sourceCode;

    public MultiStatusResult(Integer minAge, Integer maxAge, Integer sourceCode)
    {
        this.minAge = minAge;
        this.maxAge = maxAge;
        this.sourceCode = sourceCode;
    }
}
