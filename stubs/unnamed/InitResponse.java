// Stand-in for the Nefta SDK's init result handed to the init callback.
package unnamed;

public class InitResponse
{
    public String nuid;
    public boolean isSessionOptimized;
}
