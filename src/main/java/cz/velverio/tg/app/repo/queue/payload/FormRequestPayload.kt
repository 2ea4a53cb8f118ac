/*
 * Uploads a queued form instance to the server and turns the HTTP result into a queue response
 * payload. Earlier attachment or signature uploads feed their server ids in through updatePayload
 * before this item is sent. upload builds a FormInstanceDto from the stored fields, the optional
 * location and the linked patrol instance, tidies the field values, sends the DTO and maps the
 * status code to success or retry. clean later removes the local form definition and any
 * unattached form instance.
 */
package cz.velverio.tg.app.repo.queue.payload

import android.util.Log

import com.google.gson.annotations.Expose

import cz.velverio.queue.Resolver
import cz.velverio.queue.repo.BaseResponsePayload
import cz.velverio.queue.repo.RetryResponsePayload
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.tg.app.QueueResolver
import cz.velverio.tg.app.dto.FormFieldInstanceDto
import cz.velverio.tg.app.dto.FormInstanceDto
import cz.velverio.tg.app.repo.form.FormFieldDefinitionType
import cz.velverio.tg.app.repo.queue.QueueRequestPayload
import cz.velverio.tg.app.repo.queue.locationServerId
import cz.velverio.tg.app.repo.queue.tag.LocationInterface

import java.net.MalformedURLException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

data class FormRequestPayload(
        @Expose private val principal: PrincipalPayload,
        @Expose private val deletableFormDefinitionLocalId: Long? = null,
        @Expose private val formDefinitionServerId: Long,
        @Expose private val formDefinitionName: String,
        @Expose private val fieldInstances: List<FormFieldInstanceDto>,
        @Expose private val formInstanceObjectLinkId: Long,
        @Expose private val patrolInstanceObjectLinkId: Long?,
        @Expose private val patrolTagServerId: Long?,
        @Expose private var location: LocationPayload? = null
) : QueueRequestPayload(), LocationInterface {

    /**
     * Writes the server id from an attachment or signature response into the first field whose
     * attachmentId or signatureId is still 0. For example, attachment ids [7, 0, 0] become [7,
     * serverId, 0]. It returns true whenever the response is one of these two types, even if no
     * field had a 0 id.
     */
    override fun updatePayload(response: BaseResponsePayload): Boolean {
        var updated = false

        if (response is AttachmentResponsePayload) {
            val fieldInstance = fieldInstances.firstOrNull {
                it.attachmentId == 0L
            }

            fieldInstance?.attachmentId = response.serverId
            updated = true
        }

        if (response is SignatureResponsePayload) {
            val fieldInstance = fieldInstances.firstOrNull {
                it.signatureId == 0L
            }

            fieldInstance?.signatureId = response.serverId
            updated = true
        }

        return updated
    }

    @Throws(MalformedURLException::class)
    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
        val formInstanceDto = FormInstanceDto(
                formDefinitionId = formDefinitionServerId,
                occurrenceTime = queueItem.createdAt,
                name = formDefinitionName,
                patrolTagId = patrolTagServerId,
                fieldInstances = fieldInstances
        )
        // The location is present only if location() was called before upload; otherwise latitude,
        // longitude and accuracy stay unset.
        location?.let {
            formInstanceDto.latitude = it.latitude
            formInstanceDto.longitude = it.longitude
            formInstanceDto.accuracy = it.accuracy
        }
        resolver as QueueResolver

        // The patrol instance id is sent only when the linked local patrol instance already has a
        // positive server id.
        resolver.findQueueObjectLink(patrolInstanceObjectLinkId)?.let { localPatrolInstance ->
            if (localPatrolInstance.serverId != null && localPatrolInstance.serverId > 0) {
                formInstanceDto.patrolInstanceId = localPatrolInstance.serverId
            }
        }
        formInstanceDto.fieldInstances?.forEach { fieldInstance ->
            if (fieldInstance._type == FormFieldDefinitionType.DATETIME.id) {
                // Empty date and time strings are sent as null. A date that throws ParseException
                // is also set to null, so a bad value is dropped rather than failing the upload.
                if (fieldInstance.dateValue?.isEmpty() == true)
                    fieldInstance.dateValue = null
                if (fieldInstance.timeValue?.isEmpty() == true)
                    fieldInstance.timeValue = null
                if (fieldInstance.dateValue != null) {
                    try { // reformat the date value
                        val dateParsed = SimpleDateFormat("dd.mm.yyyy", Locale.ROOT).parse(fieldInstance.dateValue)
                        val formattedDate = SimpleDateFormat("yyyy-mm-dd", Locale.ROOT).format(dateParsed)
                        fieldInstance.dateValue = formattedDate
                    } catch (exception: ParseException) {
                        fieldInstance.dateValue = null
                    }
                }
            }
        }

        // Walks the DTO's field list with an iterator, so STATIC_IMAGE fields without an imageId
        // can be removed during the loop. Empty DIVIDER text is turned into null.
        val iterator = (formInstanceDto.fieldInstances as MutableList<FormFieldInstanceDto>?)?.iterator() ?: mutableListOf<FormFieldInstanceDto>().iterator()
        while(iterator.hasNext()) {
            val fieldInstance = iterator.next()

            if (fieldInstance._type == FormFieldDefinitionType.DIVIDER.id && fieldInstance.textValue?.isEmpty() == true)
                fieldInstance.textValue = null

            if (fieldInstance._type == FormFieldDefinitionType.STATIC_IMAGE.id && fieldInstance.imageId == null)
                iterator.remove()
        }

        val response = resolver.sendFormInstance(
                principal,
                queueItem.requestId,
                formInstanceDto
        )
        val code = response.code()

        // Only status 201 counts as success. Any other code produces a RetryResponsePayload that
        // carries this payload and expects 201.
        return when (code) {
            201 -> {
                val formInstanceLink = response.locationServerId()

                // update local entity
                if (formInstanceLink == null) {
                    Log.e(TAG, "failed to obtain location from server's response")
                    // A 201 response from which no server id can be read is still retried, but
                    // with expectedCode -1.
                    RetryResponsePayload(response = null, code = code, expectedCode = -1, requestPayload = this)
                } else {
                    // Stores the new server id on the local form instance link before returning it
                    // in a FormResponsePayload.
                    resolver.updateFormInstanceLink(id = formInstanceObjectLinkId, serverId = formInstanceLink)
                    FormResponsePayload(formInstanceLink)
                }
            }
            else -> RetryResponsePayload(response = null, code = code, expectedCode = 201, requestPayload = this)
        }
    }

    /**
     * Deletes the form definition only when a deletable local id was given, then deletes the form
     * instance link only if it is unattached.
     */
    override fun clean(resolver: Resolver) {
        resolver as QueueResolver

        // clean up form definition
        deletableFormDefinitionLocalId?.let {
            resolver.deleteFormDefinition(it)
        }

        // delete only unattached
        resolver.deleteUnattachedFormInstance(formInstanceObjectLinkId)
    }

    /**
     * The stored location is read by upload when it builds the DTO.
     */
    override fun location(location: LocationPayload) {
        this.location = location
    }

    companion object {
        private val TAG = FormRequestPayload::class.java.name
    }
}
