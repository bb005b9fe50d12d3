/*
 * Holds two static constants; DEFAULT_MASK is whatever BitUtil.pack returns for 0, 0 and 15.
 */
package unnamed;

public abstract class BitConstants {
   public static final int ZERO;
   public static final long DEFAULT_MASK;

   static {
      ZERO = 0;
      DEFAULT_MASK = BitUtil.pack(0, 0, 15);
   }
}
