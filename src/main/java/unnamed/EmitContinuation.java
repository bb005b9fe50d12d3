/*
 * Continuation for a suspended owner.emit call: invokeSuspend stores the resumed result, sets the
 * sign bit of index, and re-enters emit with a null value and itself.
 */
package unnamed;

public final class EmitContinuation extends Continuation2 {
    public final EventFlow owner;

    public Object result;
    public int index;
    public Object parentContext;
    public EventFlow emitter;

    public EmitContinuation(EventFlow owner, Completion continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.index |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
