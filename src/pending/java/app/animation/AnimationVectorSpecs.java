/*
 * Computes one vector by first calling spec.d with the start, target and velocity vectors, then
 * passing that result and the same three vectors to spec.b.
 */
package app.animation;

import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.VectorizedAnimationSpec;

public abstract class AnimationVectorSpecs {
   public static AnimationVector getValue(VectorizedAnimationSpec spec, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
      return spec.b(spec.d(initialValue, targetValue, initialVelocity), initialValue, targetValue, initialVelocity);
   }
}
