// Stand-in for Play Games Services v2's SnapshotMetadataChange.
package com.google.android.gms.games.snapshot;

public final class SnapshotMetadataChange
{
    public static final SnapshotMetadataChange EMPTY_CHANGE = new SnapshotMetadataChange();

    private SnapshotMetadataChange()
    {
    }
}
