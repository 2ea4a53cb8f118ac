/*
 * Answers scroll queries for any ScrollConfig with fixed values: canScroll always returns true,
 * and onPointerEvent always returns false.
 */
package app.scroll;

import androidx.compose.foundation.gestures.ScrollConfig;
import androidx.compose.ui.input.pointer.PointerEvent;

public abstract class ScrollConfigs {
   public static boolean canScroll(ScrollConfig config) {
      return true;
   }

   public static boolean onPointerEvent(ScrollConfig config, PointerEvent event) {
      return false;
   }
}
