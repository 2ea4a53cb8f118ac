/*
 * Adapts a FloatAnimationSpec three ways: evaluating a single value, converting it with a two-way
 * converter through spec.a, and wrapping it in a VectorizedFloatAnimationSpec.
 */
package app.animation;

import androidx.compose.animation.core.FloatAnimationSpec;
import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.animation.core.VectorizedAnimationSpec;
import androidx.compose.animation.core.VectorizedFloatAnimationSpec;

public abstract class FloatAnimationSpecs {
   public static float getValue(FloatAnimationSpec spec, float initialValue, float targetValue, float initialVelocity) {
      // spec.c is computed from the three inputs and passed as spec.b's first argument, followed
      // by the same inputs in the same order.
      return spec.b(spec.c(initialValue, targetValue, initialVelocity), initialValue, targetValue, initialVelocity);
   }

   public static VectorizedAnimationSpec vectorize(FloatAnimationSpec spec, TwoWayConverter converter) {
      return spec.a(converter);
   }

   public static VectorizedFloatAnimationSpec createVectorizedFloatSpec(FloatAnimationSpec spec, TwoWayConverter vectorConverter) {
      return new VectorizedFloatAnimationSpec(spec);
   }
}
