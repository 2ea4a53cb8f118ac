/*
 * Downloads a form bundle through the manager's API call and replaces the locally stored forms
 * with its contents. Inside one ActiveAndroid transaction, it stamps DeletedAt on every live
 * FormEnum, FormEnumValue, FormDefinition and FormFieldDefinition row, then creates new rows from
 * the bundle. Field definitions are stored two levels deep: top-level fields link to their form
 * definition, and child fields link to their parent field. Files found in the static-images folder
 * are passed to assignStaticImage, and those still in the list afterwards are deleted.
 */
package cz.velverio.tg.app.repo.form

import android.content.Context
import android.os.Environment
import android.util.Log
import com.activeandroid.ActiveAndroid
import com.activeandroid.query.Update
import cz.velverio.tg.app.dto.FormsBundleDto
import cz.velverio.tg.app.model.FormDefinition
import cz.velverio.tg.app.model.FormEnum
import cz.velverio.tg.app.model.FormEnumValue
import cz.velverio.tg.app.model.FormFieldDefinition
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.utils.RetrofitUtils
import kotlinx.coroutines.flow.FlowCollector
import java.io.File
import java.util.Date

/**
 * Emits exactly one Result2 per call: an error for each early exit, or success after the
 * transaction ends; an exception thrown inside the transaction propagates instead of emitting.
 */
internal suspend fun FlowCollector<Result2<FormsBundleDto>>.downloadFormBundleFlow(context: Context, manager: FormManagerImpl) {
    val formsBundleDtoRes = RetrofitUtils.callApi { manager.fetchFormBundle() }
    if (formsBundleDtoRes.status == Result2.Status.ERROR) {
        emit(Result2.fromThrowable(formsBundleDtoRes.error))
        return
    }
    val formsBundleDto = formsBundleDtoRes.data
    // Data can be null even when the status is not ERROR; that case reuses whatever error the
    // wrapper carries.
    if (formsBundleDto == null) {
        emit(Result2.fromThrowable(formsBundleDtoRes.error))
        return
    }
    // This is the HTTP-level check on the response wrapper, separate from the transport-level
    // status checked above.
    if (!formsBundleDto.isSuccessful) {
        Log.e(FormManagerImpl.TAG, "can't download form bundle")
        emit(Result2.error("Can't download form bundle"))
        return
    }

    val responseBody = formsBundleDto.body()
    if (responseBody == null) {
        Log.e(FormManagerImpl.TAG, "null form bundle")
        emit(Result2.error("No form bundle"))
        return
    }

    // Any exception before setTransactionSuccessful makes endTransaction roll back the DeletedAt
    // stamps and the new rows together, so the old forms stay live.
    ActiveAndroid.beginTransaction()
    try {

        // All four updates share this one timestamp, so every row retired by this download has the
        // same DeletedAt value.
        val now = Date()

        // Mark all current entities as deleted; the bundle's contents are stored anew below.
        Update(FormEnum::class.java)
            .set("DeletedAt = ?", now.time)
            .where("DeletedAt IS NULL")
            .execute()

        Update(FormEnumValue::class.java)
            .set("DeletedAt = ?", now.time)
            .where("DeletedAt IS NULL")
            .execute()

        Update(FormDefinition::class.java)
            .set("DeletedAt = ?", now.time)
            .where("DeletedAt IS NULL")
            .execute()

        Update(FormFieldDefinition::class.java)
            .set("DeletedAt = ?", now.time)
            .where("DeletedAt IS NULL")
            .execute()

        // Enums are created before the value and field loops below, which resolve enums through
        // the manager's load methods.
        responseBody.formEnums?.keyObjects?.forEach { fe ->
            val formEnum = FormEnum()
            formEnum.serverId = fe.id
            formEnum.tenantServerId = fe.tenantId
            formEnum.version = fe.version
            formEnum.name = fe.name
            formEnum.create()
            Log.d(FormManagerImpl.TAG, "Saving formEnum: $formEnum")
        }

        // Each map key is an enum identifier string, and its list becomes FormEnumValue rows
        // linked to that enum. A null list is skipped.
        responseBody.formEnums?.valueMap?.entries?.forEach { entry ->
            entry.value?.forEach { fev ->
                val formEnumValue = FormEnumValue()
                formEnumValue.serverId = fev.id
                formEnumValue.version = fev.version
                formEnumValue.name = fev.name
                formEnumValue.formEnum = manager.loadFormEnumFromString(entry.key)
                formEnumValue.create()

                Log.d(FormManagerImpl.TAG, "Saving formEnumValue: $formEnumValue")
            }
        }

        // Lists the folder's existing files before any field is stored. If the folder is missing,
        // it is created and the list stays empty. If external storage is unavailable, the null
        // directory is still passed to assignStaticImage.
        val staticImgFiles: MutableList<File> = ArrayList()
        val externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        if (externalFilesDir != null) {
            val staticImagesDir = File(externalFilesDir, "static-images")
            if (staticImagesDir.exists()) {
                staticImagesDir.listFiles()?.forEach {
                    staticImgFiles.add(it)
                    Log.d(FormManagerImpl.TAG, "static-images file on disk '${it}'")
                }
            } else {
                val mkdirs = staticImagesDir.mkdirs()
                Log.i(FormManagerImpl.TAG, "create directory '${staticImagesDir.name}': $mkdirs")
            }
        }
        responseBody.formDefinitions?.forEach { fdDTO ->
            val formDefinition = FormDefinition()
            formDefinition.serverId = fdDTO.id
            formDefinition.tenantServerId = fdDTO.tenantId
            formDefinition.rawTenantServerId = fdDTO.rawTenantId
            formDefinition.version = fdDTO.version
            formDefinition.name = fdDTO.name
            formDefinition.create()
            Log.d(FormManagerImpl.TAG, "Saving formDefinition: $formDefinition")

            fdDTO.fieldDefinitions?.forEach { lvl1 ->
                val l1 = FormFieldDefinition()
                l1.serverId = lvl1.id
                l1.type = lvl1._type
                l1.dateTimeType = lvl1.dateTimeFieldType
                l1.required = lvl1.required
                l1.multiSelect = lvl1.multiSelect
                l1.textRecognition = lvl1.textRecognition
                l1.name = lvl1.name
                l1.text = lvl1.text
                l1.title = lvl1.title
                l1.attachmentType = lvl1.attachmentType

                manager.assignStaticImage(externalFilesDir, l1, lvl1, staticImgFiles)

                // The enum id from the DTO is converted to Long for the lookup.
                if (lvl1.formEnumId != null) {
                    l1.formEnum = manager.loadFormEnumById(lvl1.formEnumId.toLong())
                }
                lvl1.fieldGroupModifiers?.forEach { dto ->
                    val (id, _, modifierType, modifierValue) = dto
                    when (id) {
                        "variation" -> l1.variation = modifierType
                        "repeat" -> l1.repeat = true
                        "min-true" -> l1.minTrue = modifierValue
                    }
                }
                // The form definition was created above, so it exists when this field is saved.
                // This field is created before its children, which reference it as their parent.
                l1.formDefinition = formDefinition
                l1.create()
                Log.d(FormManagerImpl.TAG, "Saving level 1 formFieldDefinition: $l1")

                // Children get the same field copy as level 1 but no group modifiers, and nothing
                // below this level is read.
                lvl1.children?.forEach { lvl2 ->
                    val l2 = FormFieldDefinition()
                    l2.serverId = lvl2.id
                    l2.type = lvl2._type
                    l2.dateTimeType = lvl2.dateTimeFieldType
                    l2.required = lvl2.required
                    l2.multiSelect = lvl2.multiSelect
                    l2.textRecognition = lvl2.textRecognition
                    l2.name = lvl2.name
                    l2.text = lvl2.text
                    l2.title = lvl2.title
                    l2.attachmentType = lvl2.attachmentType

                    manager.assignStaticImage(externalFilesDir, l2, lvl2, staticImgFiles)

                    if (lvl2.formEnumId != null) {
                        l2.formEnum = manager.loadFormEnumById(lvl2.formEnumId.toLong())
                    }
                    l2.parentFieldDefinition = l1
                    l2.create()
                    Log.d(FormManagerImpl.TAG, "Saving level 2 formFieldDefinition: $l2")
                }
            }
        }

        // "clean" up the static-images folder
        staticImgFiles.forEach {
            // The result of delete is ignored, and these deletions happen before the transaction
            // commits.
            it.delete()
            Log.d(FormManagerImpl.TAG, "static-images file on disk '${it}' removed")
        }

        // Without this call, endTransaction in finally discards every change made above.
        ActiveAndroid.setTransactionSuccessful()
    } finally {
        ActiveAndroid.endTransaction()
    }
    // Emitted only when storing succeeded; a failure propagates from the block above
    emit(Result2.success(responseBody))
}
