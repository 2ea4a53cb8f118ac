/*
 * Captures an x and a y offset at construction. On each invoke it passes the input to r_2.a, then
 * returns OffsetKt.b applied to both offsets, x first, and null.
 */
package app.layout;

import androidx.appcompat.app.r_2;
import androidx.compose.foundation.layout.OffsetKt;

import kotlin.jvm.functions.Function1;

public final class OffsetXYInvoker implements Function1 {
   public final float offsetX;
   public final float offsetY;

   public OffsetXYInvoker(float offsetX, float offsetY) {
      this.offsetX = offsetX;
      this.offsetY = offsetY;
   }

   @Override
   public final Object invoke(Object input) {
      r_2.a(input);
      return OffsetKt.b(this.offsetX, this.offsetY, null);
   }
}
