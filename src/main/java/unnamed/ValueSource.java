/*
 * Parameterized source exposing a current value and a resolve step that takes a Continuation2.
 */
package unnamed;

public interface ValueSource extends Parameterized {
   Object current();

   Object resolve(Continuation2 continuation);
}
