/*
 * Captures four edge paddings. On each invoke it passes the input to r_2.a, then returns
 * PaddingKt.c with them in left, top, right, bottom order, plus null.
 */
package app.layout;

import androidx.appcompat.app.r_2;
import androidx.compose.foundation.layout.PaddingKt;

import kotlin.jvm.functions.Function1;

public final class PaddingEdgesInvoker implements Function1 {
   public final float bottom;
   public final float left;
   public final float right;
   public final float top;

   /**
    * Takes left, top, right, bottom, the same order invoke forwards, even though the fields are
    * declared bottom-first.
    */
   public PaddingEdgesInvoker(float left, float top, float right, float bottom) {
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
   }

   @Override
   public final Object invoke(Object input) {
      r_2.a(input);
      return PaddingKt.c(this.left, this.top, this.right, this.bottom, null);
   }
}
