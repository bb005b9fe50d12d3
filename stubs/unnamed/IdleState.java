// Stand-in for an image loading library internal of its load state: the idle state.
package unnamed;

public class IdleState extends LoadState
{
    public static final IdleState instance = new IdleState();
}
