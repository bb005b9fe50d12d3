// Stand-in for the media player library's data source settings holder.
package unnamed;

public class UserPropertyStore
{
    public UserPropertyStore(byte kind)
    {
    }
}
