/*
 * Mutable int box: assign copies the value from another instance, and copy returns a new,
 * independent box.
 */
package unnamed;

public final class MutableIntValue extends Copyable {
   public int value;

   public MutableIntValue(int value) {
      this.value = value;
   }

   @Override
   public final void assign(Copyable other) {
      // The cast means passing any other Copyable subtype throws ClassCastException.
      this.value = ((MutableIntValue)other).value;
   }

   @Override
   public final Copyable copy() {
      return new MutableIntValue(this.value);
   }
}
