// Stand-in for a library-internal receiver of a state snapshot.
package unnamed;

public interface SnapshotCallback
{
    void onSnapshot(Object snapshot);
}
