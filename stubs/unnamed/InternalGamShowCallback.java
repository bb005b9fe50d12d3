// Stand-in for an ad SDK internal: the GAM show callback that carries the ad's result.
package unnamed;

public class InternalGamShowCallback implements GamShowCallback
{
    public Object result;
}
