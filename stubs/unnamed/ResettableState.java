// Stand-in for an image loading library internal of its load state: a resettable state.
package unnamed;

public class ResettableState extends LoadState
{
}
