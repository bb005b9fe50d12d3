// Stand-in for a library-internal node info.
package unnamed;

public class NodeInfo
{
}
