package cz.velverio.tg.common.components;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.ButtonDefaults;
import androidx.compose.material.IconKt;
import androidx.compose.material.MaterialTheme;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ErrorKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

public abstract class FormErrorIconKt {
    /**
     * The restart group must be closed by endRestartGroup on every path, skipped or not, or the
     * composer's group structure breaks.
     */
    public static final void FormErrorIcon(Composer $composer, int $changed) {
        Composer composer = $composer.startRestartGroup(1596709600);
        if (composer.shouldExecute($changed != 0, $changed & 1)) {
            // Tracing only while a trace is active keeps the cost off normal runs.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1596709600, $changed, -1, "cz.velverio.tg.common.components.FormErrorIcon (FormErrorIcon.kt:13)");
            }
            IconKt.d(ErrorKt.getError(Icons.Filled.INSTANCE), null, SizeKt.n(Modifier.Companion, ButtonDefaults.INSTANCE.d()), MaterialTheme.INSTANCE.a(composer, MaterialTheme.$stable).d(), composer, 48, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        // No scope is returned when a restart is not needed; then no callback is registered.
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((nextComposer, force) -> recompose($changed, nextComposer, (int) force));
        }
    }

    private static final Unit recompose(int changed, Composer composer, int force) {
        // OR-ing 1 into the flags makes shouldExecute true, so the rerun never skips.
        FormErrorIcon(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
