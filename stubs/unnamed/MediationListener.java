// Stand-in for the Nefta SDK's init callback type, which the manager keeps as mediationListener.
package unnamed;

public interface MediationListener
{
}
