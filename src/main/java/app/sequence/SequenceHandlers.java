/*
 * Read-only view of an owner plus its register, result and cancel ClauseFunction handlers.
 */
package app.sequence;

import functions.ClauseFunction;

public interface SequenceHandlers {
    
    Object getOwner();
    
    ClauseFunction getRegisterHandler();
    
    ClauseFunction getResultHandler();
    
    ClauseFunction getCancelHandler();
}
