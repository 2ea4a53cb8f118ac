/*
 * Implements a one-argument Kotlin function that passes its input to r_2.a, then returns
 * TransitionKt.e applied to null.
 */
package app.animation;

import androidx.appcompat.app.r_2;
import androidx.compose.animation.core.TransitionKt;

import kotlin.jvm.functions.Function1;

public final class TransitionCallback implements Function1 {
   @Override
   public final Object invoke(Object input) {
      r_2.a(input);
      return TransitionKt.e(null);
   }
}
