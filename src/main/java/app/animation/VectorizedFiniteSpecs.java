/*
 * Reports every vectorized finite animation spec as not infinite, whatever spec is passed.
 */
package app.animation;

import androidx.compose.animation.core.VectorizedFiniteAnimationSpec;

public abstract class VectorizedFiniteSpecs {
   public static boolean isInfinite(VectorizedFiniteAnimationSpec spec) {
      return false;
   }
}
