package cz.velverio.tg.app.main.visits;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import cz.velverio.tg.common.components.ListLoadingKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$VisitCardDetailFragmentKt {
   public static final ComposableSingletons$VisitCardDetailFragmentKt INSTANCE = new ComposableSingletons$VisitCardDetailFragmentKt();
   /**
    * One lambda is shared by every caller. Its key must match the one passed to traceEventStart in
    * loadingContent.
    */
   private static Function2 loadingLambda = ComposableLambdaKt.composableLambdaInstance(-1070736515, false,
         (Function2<Composer, Integer, Unit>) ($composer, $changed) -> loadingContent($composer, $changed));

   private static final Unit loadingContent(Composer $composer, int $changed) {
      // When ($changed & 3) equals 2, the composer may skip this group. Otherwise the body runs.
      if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1070736515, $changed, -1, "cz.velverio.tg.app.main.visits.ComposableSingletons$VisitCardDetailFragmentKt.lambda$-1070736515.<anonymous> (VisitCardDetailFragment.kt:162)");
         }

         // Passing null with a mask of 1 leaves listLoading's first parameter at its default.
         ListLoadingKt.listLoading(null, $composer, 0, 1);
         // The end event is emitted only while tracing, matching the guarded start above.
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   public final Function2 getLoadingLambda() {
      return loadingLambda;
   }
}
