package cz.velverio.tg.common.components;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material.DividerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;

public abstract class FormDividerKt {
    /**
     * The body runs only when shouldExecute allows it; otherwise the whole group is skipped.
     */
    public static final void FormDivider(Composer $composer, int $changed) {
        Composer composer = $composer.startRestartGroup(117624800);
        if (composer.shouldExecute($changed != 0, $changed & 1)) {
            // Trace start and end use the same guard, so they always stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(117624800, $changed, -1, "cz.velverio.tg.common.components.FormDivider (FormDivider.kt:11)");
            }
            long color = Color.Companion.f();
            DividerKt.b(PaddingKt.n(Modifier.Companion, Dp.u(0), Dp.u(8)), color, Dp.u(2), 0.0f, composer, 438, 8);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // Registers how to rerun this function when its scope is invalidated.
            endRestartGroup.updateScope((nextComposer, force) -> recompose($changed, nextComposer, (int) force));
        }
    }

    private static final Unit recompose(int changed, Composer composer, int force) {
        // Bit 1 makes shouldExecute true, so the body runs on recomposition.
        FormDivider(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
