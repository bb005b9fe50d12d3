/*
 * Builds a Timeout from the given duration and registers its clause with the handler on the
 * transport.
 */
package app.sequence;

import functions.BlockHandler;

public abstract class SequenceSender {
    public static final void registerTimeout(SequenceTransport sequenceTransport, long timeout, BlockHandler handler) {
        sequenceTransport.addClause(new Timeout(timeout).getClause(), handler);
    }
}
