/*
 * Collects a static image download result and, on success, records the image server id and local
 * path on a form field definition; any other status is only logged.
 */
package cz.velverio.tg.app.repo.form

import android.util.Log
import cz.velverio.tg.app.dto.FormFieldDefinitionDto
import cz.velverio.tg.app.model.FormFieldDefinition
import cz.velverio.tg.app.repo.Result2
import kotlinx.coroutines.flow.FlowCollector

private class AssignStaticImageCollector(
    private val definition: FormFieldDefinition,
    private val dto: FormFieldDefinitionDto
) : FlowCollector<Result2<String>> {
    override suspend fun emit(value: Result2<String>) {
        when (value.status) {
            Result2.Status.SUCCESS -> {
                // The id comes from the DTO rather than the result, so both fields change together
                // and only on success.
                definition.staticImageServerId = dto.imageServerId
                definition.staticImagePath = value.data
            }
            else -> {
                Log.e(FormManagerImpl.TAG, "can't download static image: ${dto.imageServerId}")
            }
        }
    }
}
