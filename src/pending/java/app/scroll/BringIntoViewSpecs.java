/*
 * Answers bring-into-view queries through the shared BringIntoViewSpec.a member, not the passed
 * spec. The animation spec comes from its c(), and the scroll offset from its a().
 */
package app.scroll;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.foundation.gestures.BringIntoViewSpec;

public abstract class BringIntoViewSpecs {
   public static AnimationSpec getAnimationSpec(BringIntoViewSpec spec) {
      return BringIntoViewSpec.a.c();
   }

   public static float calculateScrollOffset(BringIntoViewSpec spec, float containerSize, float offset, float size) {
      // Container size, offset and size are forwarded in that order.
      return BringIntoViewSpec.a.a(containerSize, offset, size);
   }
}
