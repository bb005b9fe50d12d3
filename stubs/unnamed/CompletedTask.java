// Stand-in for a library-internal completed task.
package unnamed;

public class CompletedTask
{
}
