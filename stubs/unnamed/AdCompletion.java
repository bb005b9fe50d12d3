// Stand-in for an ad SDK internal of its placement fetch: the completion of a fetch.
package unnamed;

public class AdCompletion
{
    public AdCompletion(AdController controller)
    {
    }
}
