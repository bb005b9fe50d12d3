package unnamed;

/**
 * Maps a value through a power curve chosen by mode; both modes clamp negative input to 0 first.
 */
public final class PowerFunction implements DoubleFunction {
   public final double exponent;
   public final byte mode;

   public PowerFunction(double spec, byte tt) {
      this.mode = tt;
      this.exponent = spec;
   }

   // Mode 0 applies the inverse power (root), every other mode the power itself; negative input is clamped to 0.
   @Override
   public final double apply(double source) {
      switch (this.mode) {
         case 0:
            // With exponent 2, input 9 gives 3 and input -4 gives 0.
            return Math.pow(source < 0.0 ? 0.0 : source, 1.0 / this.exponent);
         default:
            return Math.pow(source < 0.0 ? 0.0 : source, this.exponent);
      }
   }
}
