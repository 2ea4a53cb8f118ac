package cz.velverio.tg.app.main.visits.model

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State of the lend form kept by the view model, so it outlives the composition: the search text
 * of the host person select.
 */
data class VisitLendUiState(
    val personTypeFlow: MutableStateFlow<String> = MutableStateFlow("")
)
