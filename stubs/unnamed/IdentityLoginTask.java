// Stand-in for a Helpshift SDK internal: the identity login task that holds the platform.
package unnamed;

public class IdentityLoginTask
{
    public Object platform;
}
