/*
 * Derives a duration as (spec.c() + spec.g()) × 1,000,000; for example, 300 and 50 give
 * 350,000,000.
 */
package app.animation;

import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec;

public abstract class VectorizedDurationSpecs {
   public static long getDurationNanos(VectorizedDurationBasedAnimationSpec spec, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
      return (spec.c() + spec.g()) * 1000000L;
   }
}
