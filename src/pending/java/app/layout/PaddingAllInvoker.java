/*
 * Captures one padding value. On each invoke it passes the input to r_2.a, then returns
 * PaddingKt.a applied to that value and null.
 */
package app.layout;

import androidx.appcompat.app.r_2;
import androidx.compose.foundation.layout.PaddingKt;

import kotlin.jvm.functions.Function1;

public final class PaddingAllInvoker implements Function1 {
   public final float all;

   public PaddingAllInvoker(float all) {
      this.all = all;
   }

   @Override
   public final Object invoke(Object input) {
      r_2.a(input);
      return PaddingKt.a(this.all, null);
   }
}
