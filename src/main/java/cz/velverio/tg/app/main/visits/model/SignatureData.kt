/*
 * Groups a shared enabled flag, a form field's definition server id and instance id, and its
 * ComposeView.
 */
package cz.velverio.tg.app.main.visits.model

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView

data class SignatureData (
    val enabled: MutableState<Boolean>,
    val formFieldDefinitionServerId: Long,
    val formFieldInstanceId: Long,
    val composeView: ComposeView
)
