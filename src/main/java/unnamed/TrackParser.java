/*
 * Parsing contract for a track: preparing and readiness checks may raise ParseException, header
 * and sparse data move through maps, and listeners can be set or toggled.
 */
package unnamed;

import android.util.SparseArray;

import java.io.IOException;
import java.util.HashMap;

public interface TrackParser {
    void prepare() throws ParseException;

    void readHeaderMap(HashMap map) throws IOException;

    void readSparseData(HashMap map, SparseArray sparseArray) throws IOException;

    void seek(long position);

    void setListener(TrackListener trackListener);

    void setListenerEnabled(TrackListener trackListener, boolean enabled);

    void writeHeaderMap(HashMap map) throws IOException;

    boolean isReady() throws ParseException;
}
