// Stand-in for an image loading library internal of its load state: a finished state.
package unnamed;

public class FinishedState extends LoadState
{
}
