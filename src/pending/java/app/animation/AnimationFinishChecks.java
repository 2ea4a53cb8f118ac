/*
 * Reports an animation as finished when playTime is at or above animation.b(); equality counts as
 * finished.
 */
package app.animation;

import androidx.compose.animation.core.Animation;

public abstract class AnimationFinishChecks {
   public static boolean isFinishedAt(Animation animation, long playTime) {
      return playTime >= animation.b();
   }
}
