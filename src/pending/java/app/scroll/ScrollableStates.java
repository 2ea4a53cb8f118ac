/*
 * Answers scroll queries for any ScrollableState: both directions always report true. Defaulted
 * scroll calls are forwarded to state.c after the priority default is applied.
 */
package app.scroll;

import androidx.compose.foundation.MutatePriority;
import androidx.compose.foundation.gestures.ScrollableState;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public abstract class ScrollableStates {
   public static boolean canScrollForward(ScrollableState state) {
      return true;
   }

   public static boolean canScrollBackward(ScrollableState state) {
      return true;
   }

   // Fills in the omitted priority (mask bit 1) before calling scroll.
   public static Object scroll$default(ScrollableState state, MutatePriority priority, Function2 block, Continuation continuation, int defaultMask, Object handler) {
      // A non-null handler is rejected with UnsupportedOperationException, so nothing reaches
      // state.c.
      if (handler != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: scroll");
      } else {
         // Any odd mask, such as 1 or 3, substitutes MutatePriority.Default; mask 0 keeps the
         // caller's priority.
         if ((defaultMask & 1) != 0) {
            priority = MutatePriority.Default;
         }

         return state.c(priority, block, continuation);
      }
   }
}
