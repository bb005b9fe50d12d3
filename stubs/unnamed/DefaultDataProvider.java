// Stand-in for an internal of another version of the Nefta SDK: its default data provider.
package unnamed;

public class DefaultDataProvider
{
    public void requestProfile(String value, Object callback)
    {
    }
}
