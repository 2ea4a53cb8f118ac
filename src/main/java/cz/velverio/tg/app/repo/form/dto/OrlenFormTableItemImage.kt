/*
 * Pairs a bitmap with its local attachment id and an observable, editable note.
 */
package cz.velverio.tg.app.repo.form.dto

import android.graphics.Bitmap
import kotlinx.coroutines.flow.MutableStateFlow

data class OrlenFormTableItemImage(
    val attachmentLocalId: Long,
    val bitmap: Bitmap,
    val note: MutableStateFlow<String>
)
