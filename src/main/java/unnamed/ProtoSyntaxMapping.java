/*
 * Maps ProtoSyntax ordinals to switch case numbers: PROTO3 gets 1, and every other constant keeps
 * the array default of 0.
 */
package unnamed;

import com.google.protobuf.ProtoSyntax;

public abstract class ProtoSyntaxMapping {
   static final int[] $SwitchMap$com$google$protobuf$ProtoSyntax = new int[ProtoSyntax.values().length];

   static {
      // A NoSuchFieldError, raised when the runtime enum lacks PROTO3, is swallowed so the class
      // still loads.
      try {
         $SwitchMap$com$google$protobuf$ProtoSyntax[ProtoSyntax.PROTO3.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
   }
}
