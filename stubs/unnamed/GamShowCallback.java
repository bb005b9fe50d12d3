// Stand-in for an ad SDK internal: the GAM show callback.
package unnamed;

public interface GamShowCallback
{
}
