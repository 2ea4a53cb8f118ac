package cz.velverio.tg.app.repo.form.dto

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Flows are star-projected, so callers must cast before setting values.
 */
data class OrlenFormTableItem(
    val title: String,
    val weight: Float,
    val count: MutableStateFlow<*>,
    val total: MutableStateFlow<*>,
    val images: MutableStateFlow<*>
)
