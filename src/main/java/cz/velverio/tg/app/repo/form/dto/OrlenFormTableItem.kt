/*
 * Describes one table row: a fixed title and weight, with mutable, observable count, total and
 * images.
 */
package cz.velverio.tg.app.repo.form.dto

import kotlinx.coroutines.flow.MutableStateFlow

data class OrlenFormTableItem(
    val title: String,
    val weight: Float,
    val count: MutableStateFlow<String> = MutableStateFlow("0"),
    val total: MutableStateFlow<Float> = MutableStateFlow(0f),
    val images: MutableStateFlow<List<OrlenFormTableItemImage>> = MutableStateFlow(emptyList())
)
