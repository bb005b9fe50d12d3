/*
 * Holds state for one of two uses, picked by the constructor. The pool constructor sets a
 * five-minute keep-alive and a concurrent queue of connections. acquireConnection hands a call the
 * first fitting connection while holding that connection's lock. pruneAllocations drops collected
 * call references and returns how many live ones remain. The descriptor constructor reuses the
 * same fields as a bit mask over a descriptor's elements: the low 64 bits go in
 * keepAliveDurationNs and later words in the long array.
 */
package unnamed;

import java.io.Serializable;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class ConnectionPool {
    public static final long[] EMPTY_LONGS = new long[0];
    public long keepAliveDurationNs;
    public final Serializable connections;
    public final Object cleanupTask;
    public final Object routeDatabase;

    public ConnectionPool(PoolConfig poolConfig) {
        this.keepAliveDurationNs = TimeUnit.MINUTES.toNanos(5L);
        this.routeDatabase = poolConfig.newQueue();
        this.cleanupTask = new CleanupRunnable(this, StringUtils2.concat(ByteArrayUtils.clientName, " ConnectionPool", new StringBuilder()), (byte) 2);
        this.connections = new ConcurrentLinkedQueue();
    }

    /**
     * Scans in queue order and attaches the first match. When requireMultiplexed is set,
     * connections with no http2Connection are skipped. Returns false if none qualify.
     */
    public boolean acquireConnection(Address address, ConnectionCall call, List list, boolean requireMultiplexed) {
        Iterator it = ((ConcurrentLinkedQueue) this.connections).iterator();
        while (it.hasNext()) {
            RealConnection connection = (RealConnection) it.next();
            synchronized (connection) {
                if (!requireMultiplexed || connection.http2Connection != null) {
                    if (connection.isEligible(address, list)) {
                        call.attachConnection(connection);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public int pruneAllocations(RealConnection realConnection, long now) {
        byte[] emptyBytes = ByteArrayUtils.EMPTY_BYTES;
        ArrayList arrayList = realConnection.calls;
        int i = 0;
        // The index moves on only past live references, because removing at i shifts the next
        // entry into slot i.
        while (i < arrayList.size()) {
            Reference reference = (Reference) arrayList.get(i);
            if (reference.get() != null) {
                i++;
            } else {
                // A collected referent counts as a leak: its recorded stackTrace is logged, the
                // entry is removed and the connection takes no new exchanges.
                AllocationReference allocationReference = (AllocationReference) reference;
                String message = "A connection to " + realConnection.route.address.url + " was leaked. Did you forget to close a response body?";
                Platform platform = Platform.instance;
                Platform.instance.logLeak(message, allocationReference.stackTrace);
                arrayList.remove(i);
                realConnection.noNewExchanges = true;
                if (arrayList.isEmpty()) {
                    // Backdating by the keep-alive makes the now-unused connection look idle for
                    // the whole duration at once; with five minutes, idleAtNs becomes five minutes
                    // before now.
                    realConnection.idleAtNs = now - this.keepAliveDurationNs;
                    return 0;
                }
            }
        }
        return arrayList.size();
    }

    public ConnectionPool(SerialDescriptor serialDescriptor, MarkerCallback callback) {
        this.routeDatabase = serialDescriptor;
        this.cleanupTask = callback;
        int elementCount = serialDescriptor.getElementsCount();
        if (elementCount <= 64) {
            // Bits at and above the element count are pre-set.
            this.keepAliveDurationNs = elementCount == 64 ? 0L : -1L << elementCount;
            this.connections = EMPTY_LONGS;
        } else {
            this.keepAliveDurationNs = 0L;
            // Array words cover elements from 64 up. 100 elements give 99 >>> 6 = 1 word, and -1L
            // << 100 shifts by 36, marking elements 100 to 127. With 128 elements nothing is
            // preset.
            int i = (elementCount - 1) >>> 6;
            long[] marks = new long[i];
            if ((elementCount & 63) != 0) {
                marks[i - 1] = -1L << elementCount;
            }
            this.connections = marks;
        }
    }
}
