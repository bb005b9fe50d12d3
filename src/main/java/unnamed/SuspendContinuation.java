/*
 * When resumed, this continuation saves the result and re-enters owner.execute with itself as the
 * continuation.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final Coroutine owner;

   public SuspendContinuation(Coroutine owner, ContinuationImpl resultContinuation) {
      super(resultContinuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit and keeps the other bits; for example, label 1 becomes 0x80000001.
      this.label |= Integer.MIN_VALUE;
      return this.owner.execute(0, this);
   }
}
