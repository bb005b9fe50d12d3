/*
 * Pairs a ValueState with a fixed coroutine context: reads and writes go straight to the wrapped
 * state, and getCoroutineContext returns the context given at construction.
 */
package unnamed;

public final class ContextualState implements ValueState, ContextProvider {
   public final Continuation3 context;
   public final ValueState state;

   public ContextualState(ValueState state, Continuation3 context) {
      this.context = context;
      this.state = state;
   }

   @Override
   public final Continuation3 getCoroutineContext() {
      return this.context;
   }

   @Override
   public final Object getValue() {
      return this.state.getValue();
   }

   @Override
   public final void setValue(Object value) {
      this.state.setValue(value);
   }
}
