// Stand-in for an image loading library internal of its load state: a state.
package unnamed;

public class LoadState
{
    public int order;
}
