/*
 * Immutable holder of an owner and three ClauseFunction handlers, for registration, result and
 * cancellation, handed out as a ValueClause. Each getter returns the field the constructor set,
 * and nothing here checks for null.
 */
package app.sequence;

import functions.ClauseFunction;

public final class HandlerBundle implements ValueClause {
    
    private final Object owner;
    
    private final ClauseFunction registerHandler;
    
    private final ClauseFunction resultHandler;
    
    private final ClauseFunction cancelHandler;
    
    /**
     * Arguments are kept as given, in the order owner, register, result, cancel.
     */
    public HandlerBundle(Object owner, ClauseFunction registerHandler, ClauseFunction resultHandler, ClauseFunction cancelHandler) {
        this.owner = owner;
        this.registerHandler = registerHandler;
        this.resultHandler = resultHandler;
        this.cancelHandler = cancelHandler;
    }
    
    @Override
    public ClauseFunction getCancelHandler() {
        return this.cancelHandler;
    }
    
    @Override
    public ClauseFunction getResultHandler() {
        return this.resultHandler;
    }
    
    @Override
    public ClauseFunction getRegisterHandler() {
        return this.registerHandler;
    }
    
    @Override
    public Object getOwner() {
        return this.owner;
    }
}
