/*
 * Captures horizontal and vertical padding. On each invoke it passes the input to r_2.a, then
 * returns PaddingKt.b with horizontal first, vertical second, and null.
 */
package app.layout;

import androidx.appcompat.app.r_2;
import androidx.compose.foundation.layout.PaddingKt;

import kotlin.jvm.functions.Function1;

public final class PaddingSymmetricInvoker implements Function1 {
   public final float horizontal;
   public final float vertical;

   public PaddingSymmetricInvoker(float horizontal, float vertical) {
      this.horizontal = horizontal;
      this.vertical = vertical;
   }

   @Override
   public final Object invoke(Object input) {
      r_2.a(input);
      return PaddingKt.b(this.horizontal, this.vertical, null);
   }
}
