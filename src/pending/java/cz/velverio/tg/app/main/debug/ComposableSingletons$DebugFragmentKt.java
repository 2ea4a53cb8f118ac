package cz.velverio.tg.app.main.debug;

import androidx.compose.material.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Holds one composable lambda per label, created once when the class loads and handed out through
 * the getters.
 */
public final class ComposableSingletons$DebugFragmentKt {
  public static final ComposableSingletons$DebugFragmentKt INSTANCE = new ComposableSingletons$DebugFragmentKt();

  /**
   * The key given here must equal the one passed to traceEventStart in firstNameLabel. The other
   * two lambdas pair their keys the same way.
   */
  private static Function2 lambda$1348443746 = ComposableLambdaKt.composableLambdaInstance(-1348443746, false,
      (Function2<Composer, Integer, Unit>) (composer, changed) -> firstNameLabel(composer, changed));

  private static Function2 lambda$1653665479 = ComposableLambdaKt.composableLambdaInstance(1653665479, false,
      (Function2<Composer, Integer, Unit>) (composer, changed) -> surnameLabel(composer, changed));

  private static Function2 lambda$_1738085978 = ComposableLambdaKt.composableLambdaInstance(-1738085978, false,
      (Function2<Composer, Integer, Unit>) (composer, changed) -> countryLabel(composer, changed));

  // Each label skips its body when the composer reports nothing changed.
  private static final Unit surnameLabel(Composer composer, int changed) {
    // For changed = 6 the low two bits are 2, so false is passed and the composer may skip the
    // body. For changed = 7 they are 3, and true is passed.
    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
      // Start and end tracing are each guarded by isTraceInProgress, so both are no-ops when no
      // trace is running.
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(1653665479, changed, -1,
            "cz.velverio.tg.app.main.debug.ComposableSingletons$DebugFragmentKt.lambda$1653665479.<anonymous> (DebugFragment.kt:132)");
      }
      TextKt.l("P\u0159\u00edjmen\u00ed", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
          null, null, composer, 6, 0, 131070);
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    } else {
      // Skipping must still move the composer past this group, or the groups after it would be
      // read out of place.
      composer.skipToGroupEnd();
    }
    return Unit.INSTANCE;
  }

  private static final Unit firstNameLabel(Composer composer, int changed) {
    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(-1348443746, changed, -1,
            "cz.velverio.tg.app.main.debug.ComposableSingletons$DebugFragmentKt.lambda$-1348443746.<anonymous> (DebugFragment.kt:110)");
      }
      TextKt.l("Jm\u00e9no", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
          composer, 6, 0, 131070);
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    } else {
      composer.skipToGroupEnd();
    }
    return Unit.INSTANCE;
  }

  private static final Unit countryLabel(Composer composer, int changed) {
    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(-1738085978, changed, -1,
            "cz.velverio.tg.app.main.debug.ComposableSingletons$DebugFragmentKt.lambda$-1738085978.<anonymous> (DebugFragment.kt:146)");
      }
      TextKt.l("Zem\u011b", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
          composer, 6, 0, 131070);
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    } else {
      composer.skipToGroupEnd();
    }
    return Unit.INSTANCE;
  }

  public final Function2 getLambda$_1348443746$app_prodEuRelease() {
    return lambda$1348443746;
  }

  public final Function2 getLambda$_1738085978$app_prodEuRelease() {
    return lambda$_1738085978;
  }

  public final Function2 getLambda$1653665479$app_prodEuRelease() {
    return lambda$1653665479;
  }
}
