// Stand-in for Play Games Services v2's SnapshotsClient: the saved games server, kept in memory by name.
package com.google.android.gms.games;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

public final class SnapshotsClient
{
    private static final Map<String, byte[]> s_saved = new HashMap<>();

    /**
     * This only ever holds data: unlike Play Games Services, it has no isConflict or conflict
     * branch, so saves never conflict.
     */
    public static final class DataOrConflict<T>
    {
        private final T m_data;

        DataOrConflict(T data)
        {
            m_data = data;
        }

        public T getData()
        {
            return m_data;
        }
    }

    SnapshotsClient()
    {
    }

    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound)
    {
        byte[] bytes;
        synchronized (s_saved)
        {
            bytes = s_saved.get(fileName);
        }
        if (bytes == null)
        {
            if (!createIfNotFound)
            {
                return Tasks.forException(new FileNotFoundException(fileName));
            }
            bytes = new byte[0];
        }
        return Tasks.forResult(new DataOrConflict<>(new Snapshot(fileName, new SnapshotContents(bytes))));
    }

    /**
     * The metadata change is ignored here.
     */
    public Task<Void> commitAndClose(Snapshot snapshot, SnapshotMetadataChange metadataChange)
    {
        try
        {
            byte[] bytes = snapshot.getSnapshotContents().readFully();
            synchronized (s_saved)
            {
                s_saved.put(snapshot.getUniqueName(), bytes);
            }
        }
        catch (IOException e)
        {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }
}
