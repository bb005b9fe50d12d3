/*
 * Accepts clauses paired with handlers: value clauses take a ValueHandler, plain clauses take a
 * BlockHandler.
 */
package app.sequence;

import functions.BlockHandler;
import functions.ValueHandler;

public interface SequenceTransport {
    void addValueClause(ValueClause clause, ValueHandler handler);

    void addClause(Clause clause, BlockHandler handler);
}
