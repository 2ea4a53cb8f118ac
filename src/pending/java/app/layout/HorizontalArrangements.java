/*
 * Returns Dp.u(0.0F) as the spacing for whatever horizontal arrangement is passed.
 */
package app.layout;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.unit.Dp;

public abstract class HorizontalArrangements {
   public static float getZeroSpacing(Arrangement.Horizontal horizontal) {
      return Dp.u(0.0F);
   }
}
