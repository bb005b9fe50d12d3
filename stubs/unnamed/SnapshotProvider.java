// Stand-in for a library-internal provider of a state snapshot.
package unnamed;

public interface SnapshotProvider
{
    Object getSnapshot();
}
