/*
 * Holds a Kotlin function block. On each invoke it passes the input to r_2.a, then returns
 * OffsetKt.a applied to the stored block and null.
 */
package app.layout;

import androidx.appcompat.app.r_2;
import androidx.compose.foundation.layout.OffsetKt;

import kotlin.jvm.functions.Function1;

public final class OffsetBlockInvoker implements Function1 {
   public final Function1 block;

   public OffsetBlockInvoker(Function1 function) {
      this.block = function;
   }

   @Override
   public final Object invoke(Object input) {
      r_2.a(input);
      return OffsetKt.a(this.block, null);
   }
}
