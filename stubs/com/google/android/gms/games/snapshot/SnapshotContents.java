// Stand-in for Play Games Services v2's SnapshotContents: the bytes of an open snapshot.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public final class SnapshotContents
{
    private byte[] m_bytes;

    public SnapshotContents(byte[] bytes)
    {
        m_bytes = bytes;
    }

    public byte[] readFully() throws IOException
    {
        return m_bytes.clone();
    }

    public boolean writeBytes(byte[] content)
    {
        m_bytes = content.clone();
        return true;
    }
}
