/*
 * Holds prebuilt composable lambdas for the form detail screen. The private ones render
 * HistoryDialog and RwePpbvScreen from fixed inputs and empty callbacks. The public ones supply
 * Czech text for buttons, an info line, a heading and a notes label. All are vals of one object,
 * so each lambda is created once and the same instance is reused wherever it is referenced. No
 * state is shared and no call order is needed, since each lambda reads only its captured constants
 * and MaterialTheme.
 */
package cz.velverio.tg.app.main.form

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cz.velverio.tg.app.dto.FormInstanceDto
import cz.velverio.tg.app.repo.form.dto.RwePpbvFormState
import cz.velverio.tg.common.Result

interface ComposableSingletonsPreviews {
    object RwePpbvFormDetailScreenKt {
        // Preview content for the form history dialog and the form screen
        private val nullResultLambda: @Composable () -> Unit = {
            val historyResult = Result.error<List<FormInstanceDto>>(null)
            HistoryDialog(
                    historyResult,
                    0,
                    { },
                    { },
                    { },
                    { }
            )
        }

        /**
         * Feeds HistoryDialog a loading Result carrying null data; the number and the four empty
         * callbacks match the error case above.
         */
        private val nullDataResultLambda: @Composable () -> Unit = {
            val historyResult = Result.loading<List<FormInstanceDto>>(null)
            HistoryDialog(
                    historyResult,
                    0,
                    { },
                    { },
                    { },
                    { }
            )
        }

        /**
         * Feeds a success Result whose list is empty, covering the case of no history entries.
         */
        private val emptyListResultLambda: @Composable () -> Unit = {
            val historyResult = Result.success<List<FormInstanceDto>>(emptyList())
            HistoryDialog(
                    historyResult,
                    0,
                    { },
                    { },
                    { },
                    { }
            )
        }

        private val listResultLambda: @Composable () -> Unit = {
            val historyResult = Result.success<List<FormInstanceDto>>(emptyList())
            HistoryDialog(
                    historyResult,
                    0,
                    { },
                    { },
                    { },
                    { }
            )
        }

        /**
         * Builds RwePpbvScreen from a default RwePpbvFormState and an empty successful history
         * list. The two-argument callbacks ignore both arguments, and the only callback that must
         * return a value returns null.
         */
        private val screenPreviewLambda: @Composable () -> Unit = {
            RwePpbvScreen(
                    RwePpbvFormState(),
                    Result.success(emptyList()),
                    0,
                    {},
                    { _, _ -> },
                    {},
                    { _, _ -> },
                    {},
                    {},
                    {},
                    {},
                    { null },
                    {},
                    {},
                    {}
            )
        }

        /**
         * The RowScope receiver matches the content slot of Material buttons, so this and the
         * following label lambdas can be passed directly as a button's content.
         */
        val cancelButtonLambda: @Composable RowScope.() -> Unit = {
            Text("Zrušit")
        }

        val previousButtonLambda: @Composable RowScope.() -> Unit = {
            Text("Předchozí")
        }

        val nextButtonLambda: @Composable RowScope.() -> Unit = {
            Text("Další")
        }

        val sendButtonLambda: @Composable RowScope.() -> Unit = {
            Text("Odeslat")
        }

        val closeButtonLambda: @Composable RowScope.() -> Unit = {
            Text("Zavřít")
        }

        val backButtonLambda: @Composable RowScope.() -> Unit = {
            Text("Zpět")
        }

        /**
         * The LazyItemScope receiver lets this and the next lambda be passed as item content in a
         * lazy list. This one spans the full width with 8 dp padding on every side.
         */
        val gasCompositionLambda: @Composable LazyItemScope.() -> Unit = {
            Text(
                    text = "Složení plynu: Výpočet předpokládá standardní složení zemního plynu odpovídající plynu v tranzitním plynovodu",
                    modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp)
            )
        }

        /**
         * Uses the h5 style of the current MaterialTheme typography, so the heading follows
         * whatever theme is in effect where it is composed.
         */
        val leakageTestLambda: @Composable LazyItemScope.() -> Unit = {
            Text(
                    text = "Výpočet úniku plynu z nástupu tlaku při testu těsnosti SSSV",
                    style = MaterialTheme.typography.h5
            )
        }

        /**
         * Has no receiver, so it fits a plain composable slot rather than a row or a lazy list
         * item.
         */
        val notesLabelLambda: @Composable () -> Unit = {
            Text("Poznámky")
        }
    }
}
