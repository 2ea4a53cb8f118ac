/*
 * Captures a PaddingValues object at construction. On each invoke it passes the input to r_2.a,
 * then returns PaddingKt.d applied to the stored object and null.
 */
package app.layout;

import androidx.appcompat.app.r_2;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;

import kotlin.jvm.functions.Function1;

public final class PaddingValuesInvoker implements Function1 {
   public final PaddingValues paddingValues;

   public PaddingValuesInvoker(PaddingValues paddingValues) {
      this.paddingValues = paddingValues;
   }

   @Override
   public final Object invoke(Object input) {
      r_2.a(input);
      return PaddingKt.d(this.paddingValues, null);
   }
}
