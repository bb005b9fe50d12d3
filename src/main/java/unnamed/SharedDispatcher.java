/*
 * Exposes one static dispatcher, taken from lw4.c when the class initializes.
 */
package unnamed;

public abstract class SharedDispatcher {
   public static final n52 dispatcher;

   static {
      lw4 instance = lw4.c;
      ss3.m(3, instance);
      dispatcher = instance;
   }
}
