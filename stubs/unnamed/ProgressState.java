// Stand-in for an image loading library internal of its load state: a state in progress.
package unnamed;

public class ProgressState extends LoadState
{
}
