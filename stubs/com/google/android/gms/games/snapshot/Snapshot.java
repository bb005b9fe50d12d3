// Stand-in for Play Games Services v2's Snapshot: a saved game opened by name.
package com.google.android.gms.games.snapshot;

public final class Snapshot
{
    private final String m_name;
    private final SnapshotContents m_contents;

    public Snapshot(String name, SnapshotContents contents)
    {
        m_name = name;
        m_contents = contents;
    }

    public String getUniqueName()
    {
        return m_name;
    }

    public SnapshotContents getSnapshotContents()
    {
        return m_contents;
    }
}
