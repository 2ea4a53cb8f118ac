/*
 * Connects queued work items to local storage and to the tenant's REST server. Local lookups
 * mostly take the id of a QueueObjectLink row and follow its localId to the matching row of
 * another DAO. Each remote method takes a PrincipalPayload and builds a new Retrofit client from
 * its tenant URL, token, tenant id and person id. It then runs one call synchronously and hands
 * back the raw Response, so the caller decides what success or failure means. Once the server has
 * assigned ids, the update methods write them back to the local rows.
 */
package cz.velverio.tg.app

import android.net.ConnectivityManager
import android.util.Base64
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.JsonObject
import cz.velverio.queue.Resolver
import cz.velverio.queue.repo.queue.QueueItemDao
import cz.velverio.tg.app.dao.AttachmentDao
import cz.velverio.tg.app.dao.FormDefinitionDao
import cz.velverio.tg.app.dao.FormFieldInstanceDao
import cz.velverio.tg.app.dao.FormInstanceDao
import cz.velverio.tg.app.dao.MobileDeviceAlarmDao
import cz.velverio.tg.app.dao.PatrolCheckpointDao
import cz.velverio.tg.app.dao.PatrolCheckpointTaskDao
import cz.velverio.tg.app.dao.PatrolDao
import cz.velverio.tg.app.dao.PatrolTagDao
import cz.velverio.tg.app.dto.BusinessEventDto
import cz.velverio.tg.app.dto.CustomCheckpointInstanceDto
import cz.velverio.tg.app.dto.FormInstanceDto
import cz.velverio.tg.app.dto.FrozenQueueEventDto
import cz.velverio.tg.app.dto.MobileDeviceLogEntryDto
import cz.velverio.tg.app.dto.MobileDeviceAlarmDto
import cz.velverio.tg.app.dto.PatrolInstanceDto
import cz.velverio.tg.app.dto.PatrolInstanceContinueDto
import cz.velverio.tg.app.dto.PatrolInstanceStartDto
import cz.velverio.tg.app.dto.PatrolInstanceStopDto
import cz.velverio.tg.app.dto.PatrolTagEventDto
import cz.velverio.tg.app.dto.StandaloneTaskUpdateDto
import cz.velverio.tg.app.dto.TaskInstanceCompleteDto
import cz.velverio.tg.app.dto.UnknownPatrolTagEventDto
import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.model.MobileDeviceAlarm
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.model.Signature
import cz.velverio.tg.app.model.TaskInstance
import cz.velverio.tg.app.repo.asset.dao.AssetSignOutDao
import cz.velverio.tg.app.repo.attachments.dto.AttachmentDto
import cz.velverio.tg.app.repo.attachments.entity.Attachment
import cz.velverio.tg.app.repo.attachments.remote.AttachmentApiService
import cz.velverio.tg.app.repo.patrol.dto.CreatePatrolTagDto
import cz.velverio.tg.app.repo.patrol.dto.PatrolCheckpointInstanceDto
import cz.velverio.tg.app.repo.queue.dao.QueueObjectLinkDao
import cz.velverio.tg.app.repo.queue.entity.QueueObjectLink
import cz.velverio.tg.app.repo.queue.payload.PrincipalPayload
import cz.velverio.tg.app.repo.signature.dao.SignatureDao
import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager
import cz.velverio.tg.app.repo.visit.dao.VisitDao
import cz.velverio.tg.app.service.EventApiService
import cz.velverio.tg.app.service.FormApi
import cz.velverio.tg.app.service.MobileDeviceApiService
import cz.velverio.tg.app.service.PatrolApi
import cz.velverio.tg.app.service.StandaloneTaskApi
import cz.velverio.tg.app.utils.ManualNetworkCredentials
import cz.velverio.tg.app.utils.RetrofitUtils
import cz.velverio.tg.app.utils.sha256
import cz.velverio.tg.common.prefs.Preferences
import cz.velverio.tg.common.remote.dto.MobileDeviceGpsDto
import cz.velverio.tg.common.remote.dto.OfflineWarnEventDto
import cz.velverio.tg.common.remote.dto.OfflineWarnForcePostponedEventDto
import cz.velverio.tg.common.remote.dto.OfflineWarnPostponedEventDto
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import java.io.File
import java.security.NoSuchAlgorithmException

/**
 * Holds no mutable state of its own: every method either reads or writes through an injected DAO
 * or builds a fresh HTTP client, so calls do not depend on the order of earlier calls on this
 * object.
 */
class QueueResolver(
    private val preferences: Preferences,
    private val connManager: ConnectivityManager,
    private val assetSignOutDao: AssetSignOutDao,
    private val attachmentDao: AttachmentDao,
    private val formDefinitionDao: FormDefinitionDao,
    private val formFieldInstanceDao: FormFieldInstanceDao,
    private val formInstanceDao: FormInstanceDao,
    private val mobileDeviceAlarmDao: MobileDeviceAlarmDao,
    private val patrolDao: PatrolDao,
    private val patrolCheckpointDao: PatrolCheckpointDao,
    private val patrolCheckpointTaskDao: PatrolCheckpointTaskDao,
    private val patrolTagDao: PatrolTagDao,
    private val queueItemDao: QueueItemDao,
    private val queueObjectLinkDao: QueueObjectLinkDao,
    private val signatureDao: SignatureDao,
    private val unipetrolManager: UnipetrolManager,
    private val visitDao: VisitDao
) : Resolver {

    companion object {
        /**
         * Log tag taken from the simple class name, so it reads "QueueResolver" in logcat; used by
         * deleteOrphanAttachment.
         */
        private val TAG = QueueResolver::class.java.simpleName
    }

    /**
     * Reports the message twice: to logcat under the given tag, and to Crashlytics as a non-fatal
     * exception wrapping a new Throwable. That Throwable's stack trace therefore points into this
     * method, not to the code that detected the problem.
     */
    fun logError(tag: String, message: String) {
        Log.e(tag, message)
        FirebaseCrashlytics.getInstance().recordException(Throwable(message))
    }

    /**
     * Part of the Resolver contract; returns the same ConnectivityManager given to the
     * constructor.
     */
    override fun getConnectivityManager(): ConnectivityManager = connManager

    fun getPreferences(): Preferences = preferences

    /**
     * Picks a byte count from the current connection type. Wi-Fi connected gives 5 * 1024 * 1024 =
     * 5,242,880; mobile only gives 1,048,576; neither gives 524,288. Wi-Fi is tested first, so a
     * device with both links up gets 5 MiB. A null NetworkInfo counts as not connected.
     */
    fun getChunkSize(): Int {
        val networkInfoWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        val networkInfoMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)

        return when {
            networkInfoWifi?.isConnected == true -> 5 * 1024 * 1024
            networkInfoMobile?.isConnected == true -> 1 * 1024 * 1024
            else -> 512 * 1024
        }
    }

    /**
     * Loads every link with the given name from the DAO, then applies the predicate in memory. The
     * cost grows with the number of links sharing that name, not with the number that match.
     */
    fun filterLinksByName(name: String, fb: (QueueObjectLink) -> Boolean): List<QueueObjectLink> {
        return queueObjectLinkDao.getAllByName(name).filter { fb(it) }
    }

    /**
     * Treats a null path, a missing file and a zero-length file alike and returns null for each. A
     * caller therefore only gets a File that has at least one byte to upload.
     */
    fun getExistingFile(path: String?): File? {
        return if (path == null) {
            null
        } else {
            val file = File(path)
            if (!file.exists()) {
                null
            } else if (file.length() <= 0) {
                null
            } else {
                file
            }
        }
    }

    /**
     * A null id returns null without touching the DAO; otherwise the DAO result is returned as is,
     * including null when no row has that id.
     */
    fun findQueueObjectLink(id: Long?): QueueObjectLink? {
        return if (id == null) {
            null
        } else {
            queueObjectLinkDao.getById(id)
        }
    }

    /**
     * Looks the alarm up by its own local id, not through a QueueObjectLink; updateAlarmServerId,
     * by contrast, expects a link id.
     */
    fun getMobileDeviceAlarm(id: Long): MobileDeviceAlarm? {
        return mobileDeviceAlarmDao.findById(id)
    }

    /**
     * The id here is a QueueObjectLink id, not a form instance id. The link's localId selects the
     * form instance, and a null id or a missing link yields null.
     */
    fun findFormInstance(id: Long?): FormInstance? {
        return if (id == null) {
            null
        } else {
            val link = queueObjectLinkDao.getById(id)
            if (link == null) {
                null
            } else {
                formInstanceDao.findById(link.localId)
            }
        }
    }

    /**
     * Collects the owning form instance of each field instance that references the attachment. The
     * list is empty when no field uses the attachment and holds one entry per referencing field,
     * so one form with two such fields appears twice.
     */
    fun getFormInstancesForAttachment(attachment: Attachment): List<FormInstance> {
        val formFieldInstances = formFieldInstanceDao.findByAttachment(attachment.id)

        val formInstances: MutableList<FormInstance> = mutableListOf()
        formFieldInstances.forEach { formFieldInstance ->
            formInstances.add(formFieldInstance.formInstance)
        }
        return formInstances
    }

    /**
     * Despite the parameter name, the id is a visit id, passed to findByVisitId.
     */
    fun getFormInstance(id: Long): FormInstance? {
        return formInstanceDao.findByVisitId(id)
    }

    /**
     * Same link-to-localId resolution as findFormInstance, ending in the patrol tag DAO.
     */
    fun findPatrolTag(id: Long?): PatrolTag? {
        return if (id == null) {
            null
        } else {
            val link = queueObjectLinkDao.getById(id)
            if (link == null) {
                null
            } else {
                patrolTagDao.findById(link.localId)
            }
        }
    }

    /**
     * Same link-to-localId resolution, ending in the patrol DAO; a null id or missing link gives
     * null.
     */
    fun findPatrolInstance(id: Long?): PatrolInstance? {
        return if (id == null) {
            null
        } else {
            val link = queueObjectLinkDao.getById(id)
            if (link == null) {
                null
            } else {
                patrolDao.findById(link.localId)
            }
        }
    }

    /**
     * Resolves the link, then takes only the first of the attachments returned for its localId. An
     * empty list gives null rather than throwing, as first() would on an empty list.
     */
    fun findAttachment(id: Long?): Attachment? {
        return if (id == null) {
            null
        } else {
            val link = queueObjectLinkDao.getById(id)
            if (link == null) {
                null
            } else {
                val attachments = attachmentDao.findListById(link.localId)
                if (attachments.isEmpty()) {
                    null
                } else {
                    attachments.first()
                }
            }
        }
    }

    /**
     * Direct lookup by signature id, without going through a link.
     */
    fun getSignature(id: Long): Signature? {
        return signatureDao.getSignatureById(id)
    }

    /**
     * Removes the queue items that are waiting on the given reference id.
     */
    fun deleteQueueItem(referenceId: String) {
        queueItemDao.deleteByWaitingForReferenceId(referenceId)
    }

    /**
     * Returns Unit after a delete and null when the id is null. A caller can therefore chain it
     * with ?: or let to tell whether anything was attempted.
     */
    fun deleteQueueObjectLink(id: Long?): Unit? {
        if (id != null) {
            queueObjectLinkDao.deleteById(id)
            return Unit
        }
        return null
    }

    /**
     * Attachments and signatures are gathered from the field instances before the form instance is
     * deleted, so the lookup still finds them. They are then deleted one by one after the form.
     */
    fun deleteFormInstance(formInstance: FormInstance) {
        val attachments = arrayListOf<Attachment>()
        val signatures = arrayListOf<Signature>()

        // A field instance may carry an attachment, a signature, both or neither; only the
        // non-null ones are kept.
        formFieldInstanceDao.findByFormInstance(formInstance).forEach { formFieldInstance ->
            formFieldInstance.attachment?.let { at -> attachments.add(at) }
            formFieldInstance.signature?.let { sig -> signatures.add(sig) }
        }

        // delete form instance
        formInstanceDao.deleteInstance(formInstance)

        // now delete all attachments
        attachments.forEach { attachment ->
            attachmentDao.deleteAttachment(attachment)
        }

        // now delete all signatures
        signatures.forEach { signature ->
            signatureDao.deleteSignature(signature)
        }
    }

    /**
     * Deletes a form definition by its own id; no link resolution.
     */
    fun deleteFormDefinition(id: Long) {
        formDefinitionDao.deleteById(id)
    }

    /**
     * Lists checkpoints by the patrol definition's server id, not its local id.
     */
    fun getCheckpointsForPatrol(definitionId: Long) =
        patrolCheckpointDao.listByDefinitionServerId(definitionId)

    /**
     * The id is a link id, resolved through findFormInstance. Only a form instance with no visitId
     * is deleted, so forms tied to a visit survive even when this is called.
     */
    fun deleteUnattachedFormInstance(id: Long) {
        findFormInstance(id)?.let { formInstance ->
            if (formInstance.visitId == null) deleteFormInstance(formInstance)
        }
    }

    /**
     * The id is a link id, and nothing happens when the link or attachment is missing. The
     * attachment row is removed only when no form field refers to it; deleteFile defaults to true.
     */
    fun deleteOrphanAttachment(id: Long, deleteFile: Boolean = true) {
        findAttachment(id)?.let { attachment ->
            if (getFormInstancesForAttachment(attachment).isEmpty()) {
                // detect orphan (attachment without visit)
                val orphan = getFormInstancesForAttachment(attachment).all { formInstance ->
                    formInstance.visitId == null
                }

                // The File is built from the stored path before branching, so delete() below works
                // on that exact path.
                val file = File(attachment.filePath)
                if (orphan) {
                    // The file on disk is removed only for deletable attachments when deleteFile
                    // is set, and a failed delete is only logged. The attachment row is deleted
                    // either way.
                    if (deleteFile && attachment.deletable) {
                        if (file.delete()) {
                            Log.i(TAG, "delete file $file")
                        } else {
                            Log.e(TAG, "can't delete file $file")
                        }
                    }

                    attachment.delete()
                } else {
                    file.toString()
                }
            }
        }
    }

    /**
     * Writes the server id onto the attachment row whose id is given directly, unlike
     * updateAlarmServerId, which resolves a link first.
     */
    fun updateAttachmentLink(id: Long, serverId: Long) {
        attachmentDao.updateServerId(id, serverId)
    }

    /**
     * Hands the link DAO and the id to the visit DAO, which carries out the write.
     */
    fun updateVisitServerId(id: Long, serverId: Long) {
        visitDao.updateServerId(queueObjectLinkDao, id, serverId)
    }

    /**
     * Resolves the link and updates the alarm with the link's localId; a missing link makes this a
     * no-op.
     */
    fun updateAlarmServerId(id: Long, serverId: Long) {
        queueObjectLinkDao.getById(id)?.let { link ->
            mobileDeviceAlarmDao.updateServerId(link.localId, serverId)
        }
    }

    /**
     * Same pattern as updateVisitServerId: the asset sign-out DAO receives the link DAO with the
     * id.
     */
    fun updateAssetSignOutServerId(id: Long, serverId: Long) {
        assetSignOutDao.updateServerId(queueObjectLinkDao, id, serverId)
    }

    /**
     * Same pattern: the signature DAO receives the link DAO together with the id.
     */
    fun updateSignatureServerId(id: Long, serverId: Long) {
        signatureDao.updateSignatureServerId(queueObjectLinkDao, id, serverId)
    }

    /**
     * The id goes straight to the form instance DAO with no link lookup.
     */
    fun updateFormInstanceLink(id: Long, serverId: Long) {
        formInstanceDao.updateServerId(id, serverId)
    }

    /**
     * The id goes straight to the patrol DAO.
     */
    fun updatePatrolServerId(id: Long, serverId: Long) {
        patrolDao.updateServerId(id, serverId)
    }

    /**
     * The id goes straight to the checkpoint DAO.
     */
    fun updateCheckpointServerId(id: Long, serverId: Long) {
        patrolCheckpointDao.updateServerId(id, serverId)
    }

    /**
     * Runs a blocking execute(), like every remote method here. Android throws
     * NetworkOnMainThreadException for network work on the main thread, so these must be called
     * from a background thread.
     */
    fun getTaskInstances(
        principal: PrincipalPayload,
        patrolServerId: Long,
        checkpointServerId: Long
    ): Response<List<TaskInstance>> {
        val api = createApi(
            PatrolApi::class.java,
            principal.tenantUrl,
            principal.tenantToken,
            principal.tenantServerId,
            principal.personServerId
        ) as PatrolApi
        return api.getTaskInstanceList(patrolServerId, checkpointServerId).execute()
    }

    /**
     * The id goes straight to the checkpoint task DAO.
     */
    fun updateCheckpointTaskServerId(id: Long, serverId: Long) {
        patrolCheckpointTaskDao.updateServerId(id, serverId)
    }

    /**
     * Copies the name, tag id and coordinates from the DTO onto a fresh PatrolTag, adds the given
     * serverId, and saves it.
     */
    fun saveTag(serverId: Long, patrolTagDto: CreatePatrolTagDto) {
        PatrolTag().also {
            it.name      = patrolTagDto.name
            it.tagId     = patrolTagDto.tagId
            it.latitude  = patrolTagDto.latitude
            it.longitude = patrolTagDto.longitude
            it.serverId  = serverId
        }.save()
    }

    /**
     * Posts only the attachment's DTO. File bytes go separately through uploadAttachmentChunk,
     * which addresses the attachment by its server id.
     */
    fun uploadAttachment(
        principal: PrincipalPayload,
        requestId: String,
        dto: AttachmentDto
    ): Response<Void> {
        val api = createApi(
            AttachmentApiService::class.java,
            principal.tenantUrl,
            principal.tenantToken,
            principal.tenantServerId,
            principal.personServerId
        ) as AttachmentApiService
        return api.create(requestId, dto).execute()
    }

    /**
     * Each chunk gets its own request id made from the base id plus the offset. For example,
     * requestId "r1" with offset 1048576 becomes "r1_1048576", so two chunks of one upload never
     * share an id. The multipart body has a JSON "dto" part and a "file" part holding the chunk
     * bytes, named after the file. The file itself is only used for its name; a caller can size
     * chunks with getChunkSize.
     */
    @Throws(NoSuchAlgorithmException::class)
    fun uploadAttachmentChunk(
        principal: PrincipalPayload,
        requestId: String,
        serverId: Long,
        offset: Long,
        chunk: ByteArray,
        mediaType: String,
        file: File
    ): Response<Void> {
        val api = createApi(
            AttachmentApiService::class.java,
            principal.tenantUrl,
            principal.tenantToken,
            principal.tenantServerId,
            principal.personServerId
        ) as AttachmentApiService
        return api.uploadData(
            "${requestId}_$offset",
            serverId,
            MultipartBody.Part.createFormData(
                "dto",
                null,
                Gson().toJson(
                    JsonObject().also {
                        // The offset is sent in the JSON as well as in the request id.
                        it.addProperty("offset", offset)
                        // A SHA-256 digest is 32 bytes, which Base64 turns into 44 characters.
                        // NO_WRAP keeps that string free of line breaks and of a trailing newline,
                        // so it is exactly the encoded digest.
                        it.addProperty("sha256sum", Base64.encodeToString(sha256(chunk), Base64.NO_WRAP))
                    }
                ).toRequestBody("application/json; charset=utf-8".toMediaType())
            ),
            MultipartBody.Part.createFormData(
                "file",
                file.name,
                chunk.toRequestBody(mediaType.toMediaType())
            )
        ).execute()
    }

    /**
     * The argument is a link id whose localId names the visit. A null queuedAt is passed on to the
     * DAO unchanged, and a missing link does nothing.
     */
    fun updateQueuedAt(queueObjectLinkId: Long, queuedAt: Long?) {
        findQueueObjectLink(queueObjectLinkId)?.let { link ->
            visitDao.updateQueuedAt(link.localId, queuedAt)
        }
    }

    /**
     * The device's server id comes from the principal, not from a parameter, so the ack is tied to
     * the device the payload was queued for.
     */
    fun sendPushAck(
        principal: PrincipalPayload,
        requestId: String,
        pushMsgId: String
    ): Response<Void> {
        val api = createApi(
            MobileDeviceApiService::class.java,
            principal.tenantUrl,
            principal.tenantToken,
            principal.tenantServerId,
            principal.personServerId
        ) as MobileDeviceApiService
        return api.pushAck(requestId, principal.mobileDeviceServerId, pushMsgId).execute()
    }

    /**
     * Sends an offline warning event with the caller's request id; its two postponed variants
     * below follow the same path.
     */
    fun sendOfflineWarnEvent(
        principal: PrincipalPayload,
        requestId: String,
        dto: OfflineWarnEventDto
    ): Response<Void> {
        // The three offline warning senders use createService; the rest build their client
        // through createApi.
        val api = createService(EventApiService::class.java, principal) as EventApiService
        return api.sendOfflineWarnEvent(requestId, dto).execute()
    }

    fun sendOfflineWarnForcePostponedEvent(
        principal: PrincipalPayload,
        requestId: String,
        dto: OfflineWarnForcePostponedEventDto
    ): Response<Void> {
        val api = createService(EventApiService::class.java, principal) as EventApiService
        return api.sendOfflineWarnForcePostponedEvent(requestId, dto).execute()
    }

    fun sendOfflineWarnPostponedEvent(
        principal: PrincipalPayload,
        requestId: String,
        dto: OfflineWarnPostponedEventDto
    ): Response<Void> {
        val api = createService(EventApiService::class.java, principal) as EventApiService
        return api.sendOfflineWarnPostponedEvent(requestId, dto).execute()
    }

    /**
     * Builds an EventApiService client for the principal's tenant and sends the business event
     * under the given request id.
     */
    fun sendBusinessEvent(
        principal: PrincipalPayload,
        requestId: String,
        dto: BusinessEventDto
    ): Response<Void> {
        val api = createApi(
            EventApiService::class.java,
            principal.tenantUrl,
            principal.tenantToken,
            principal.tenantServerId,
            principal.personServerId
        ) as EventApiService
        return api.sendBusinessEvent(requestId, dto).execute()
    }

    /**
     * This is the same request as sendBusinessEvent, and the caller's requestId is passed through
     * unchanged.
     */
    fun resendBusinessEvent(
        principal: PrincipalPayload,
        requestId: String,
        dto: BusinessEventDto
    ): Response<Void> {
        val api = createApi(
            EventApiService::class.java,
            principal.tenantUrl,
            principal.tenantToken,
            principal.tenantServerId,
            principal.personServerId
        ) as EventApiService
        return api.sendBusinessEvent(requestId, dto).execute()
    }

    /**
     * Sends the whole form instance DTO in one request under the given request id.
     */
    fun sendFormInstance(
        principal: PrincipalPayload,
        requestId: String,
        dto: FormInstanceDto
    ): Response<Void> {
        val api = createApi(
            FormApi::class.java,
            principal.tenantUrl,
            principal.tenantToken,
            principal.tenantServerId,
            principal.personServerId
        ) as FormApi
        return api.send(requestId, dto).execute()
    }

    /**
     * Reports a frozen-queue event through the event service, like the other event senders.
     */
    fun sendFrozenQueueEvent(
        principal: PrincipalPayload,
        requestId: String,
        dto: FrozenQueueEventDto
    ): Response<Void> {
        val api = createApi(
            EventApiService::class.java,
            principal.tenantUrl,
            principal.tenantToken,
            principal.tenantServerId,
            principal.personServerId
        ) as EventApiService
        return api.sendFrozenQueueEvent(requestId, dto).execute()
    }

    /**
     * The device id in the request comes from principal.mobileDeviceServerId, as in sendPushAck.
     */
    fun sendMobileDeviceGps(
        principal: PrincipalPayload,
        requestId: String,
        dto: MobileDeviceGpsDto
    ): Response<Void> {
        val api = createApi(
            MobileDeviceApiService::class.java,
            principal.tenantUrl,
            principal.tenantToken,
            principal.tenantServerId,
            principal.personServerId
        ) as MobileDeviceApiService
        return api.gps(requestId, principal.mobileDeviceServerId, dto).execute()
    }

    /**
     * The whole list of log entries goes in one request, and an empty list is still sent.
     */
    fun sendMobileDeviceLog(
        principal: PrincipalPayload,
        requestId: String,
        dto: List<MobileDeviceLogEntryDto>
    ): Response<Void> {
        val api = createApi(
            MobileDeviceApiService::class.java,
            principal.tenantUrl,
            principal.tenantToken,
            principal.tenantServerId,
            principal.personServerId
        ) as MobileDeviceApiService
        return api.log(requestId, principal.mobileDeviceServerId, dto).execute()
    }

    /**
     * Alarm events go through EventApiService, not MobileDeviceApiService, even though they
     * concern the device.
     */
    fun sendMobileDeviceAlarmEvent(
        principal: PrincipalPayload,
        requestId: String,
        dto: MobileDeviceAlarmDto
    ): Response<Void> {
        val api = createApi(
            EventApiService::class.java,
            principal.tenantUrl,
            principal.tenantToken,
            principal.tenantServerId,
            principal.personServerId
        ) as EventApiService
        return api.sendMobileDeviceAlarmEvent(requestId, dto).execute()
    }

    /**
     * Patrol tag scans go to the patrol-tag business event endpoint.
     */
    fun sendPatrolTagEvent(
        principal: PrincipalPayload,
        requestId: String,
        dto: PatrolTagEventDto
    ): Response<Void> {
        val api = createApi(
            EventApiService::class.java,
            principal.tenantUrl,
            principal.tenantToken,
            principal.tenantServerId,
            principal.personServerId
        ) as EventApiService
        return api.sendPatrolTagBusinessEvent(requestId, dto).execute()
    }

    /**
     * Unlike the Void senders, this returns Response<ResponseBody>, so the caller can read the
     * body the server sends back.
     */
    fun unbrickDevice(principal: PrincipalPayload, requestId: String): Response<ResponseBody> {
        val api = createApi(
            MobileDeviceApiService::class.java,
            principal.tenantUrl,
            principal.tenantToken,
            principal.tenantServerId,
            principal.personServerId
        ) as MobileDeviceApiService
        return api.unbrick(requestId, principal.mobileDeviceServerId).execute()
    }

    /**
     * Used for tags the app does not recognise; otherwise the same flow as sendPatrolTagEvent.
     */
    fun sendUnknownPatrolTagEvent(
        principal: PrincipalPayload,
        requestId: String,
        dto: UnknownPatrolTagEventDto
    ): Response<Void> {
        val api = createApi(
            EventApiService::class.java,
            principal.tenantUrl,
            principal.tenantToken,
            principal.tenantServerId,
            principal.personServerId
        ) as EventApiService
        return api.sendUnknownPatrolTagBusinessEvent(requestId, dto).execute()
    }

    /**
     * Starts a patrol on the server from the start DTO under the given request id.
     */
    fun startPatrol(
        principal: PrincipalPayload,
        requestId: String,
        dto: PatrolInstanceStartDto
    ): Response<Void> {
        val api = createApi(
            PatrolApi::class.java,
            principal.tenantUrl,
            principal.tenantToken,
            principal.tenantServerId,
            principal.personServerId
        ) as PatrolApi

        return api.startPatrol(requestId, dto).execute()
    }

    /**
     * The patrol id is passed separately from the DTO and given to stopPatrol along with it.
     */
    fun stopPatrol(
        principal: PrincipalPayload,
        requestId: String,
        patrolId: Long,
        dto: PatrolInstanceStopDto
    ): Response<Void> {
        val api = createApi(
            PatrolApi::class.java,
            principal.tenantUrl,
            principal.tenantToken,
            principal.tenantServerId,
            principal.personServerId
        ) as PatrolApi

        return api.stopPatrol(requestId, patrolId, dto).execute()
    }

    /**
     * Takes no request id: it only reads the patrol instances the server timer has started.
     */
    fun fetchStartedPatrols(
        principal: PrincipalPayload
    ): Response<List<PatrolInstanceDto>> {
        val api = createApi(
            PatrolApi::class.java,
            principal.tenantUrl,
            principal.tenantToken,
            principal.tenantServerId,
            principal.personServerId
        ) as PatrolApi

        return api.getPatrolInstanceListStartedByServerTimer().execute()
    }

    /**
     * The serverId and insertFinished flag are handed to the API unchanged.
     */
    fun fetchCheckpointInstances(
        principal: PrincipalPayload,
        serverId: Long,
        insertFinished: Boolean
    ): Response<List<PatrolCheckpointInstanceDto>> {
        val api = createApi(
            PatrolApi::class.java,
            principal.tenantUrl,
            principal.tenantToken,
            principal.tenantServerId,
            principal.personServerId
        ) as PatrolApi

        return api.getCheckpointInstanceList(serverId, insertFinished).execute()
    }

    /**
     * Posts a custom checkpoint for the patrol whose server id is given.
     */
    fun sendCustomCheckpoint(
        principal: PrincipalPayload,
        requestId: String,
        serverId: Long,
        dto: CustomCheckpointInstanceDto
    ): Response<Void> {
        val api = createApi(
            PatrolApi::class.java,
            principal.tenantUrl,
            principal.tenantToken,
            principal.tenantServerId,
            principal.personServerId
        ) as PatrolApi

        return api.checkPatrolCustom(requestId, serverId, dto).execute()
    }

    /**
     * Both the patrol and the checkpoint are addressed by server id, so both must already have
     * been synced.
     */
    fun sendPatrolCheckpoint(
        principal: PrincipalPayload,
        requestId: String,
        serverId: Long,
        checkpointServerId: Long,
        dto: PatrolInstanceContinueDto
    ): Response<Void> {
        val api  = createApi(
            PatrolApi::class.java,
            principal.tenantUrl,
            principal.tenantToken,
            principal.tenantServerId,
            principal.personServerId
        ) as PatrolApi

        return api.checkPatrol(requestId, serverId, checkpointServerId, dto).execute()
    }

    /**
     * Needs three server ids, for patrol, checkpoint and task, so the task's parents must already
     * exist on the server.
     */
    fun sendTaskCompletion(
        principal: PrincipalPayload,
        requestId: String,
        patrolServerId: Long,
        checkpointServerId: Long,
        taskServerId: Long,
        dto: TaskInstanceCompleteDto
    ): Response<Void> {
        val api  = createApi(
            PatrolApi::class.java,
            principal.tenantUrl,
            principal.tenantToken,
            principal.tenantServerId,
            principal.personServerId
        ) as PatrolApi

        return api.completeTask(requestId, patrolServerId, checkpointServerId, taskServerId, dto).execute()
    }

    /**
     * Uses StandaloneTaskApi and addresses the task instance only by its server id, with no patrol
     * or checkpoint.
     */
    fun sendStandaloneTaskUpdate(
        principal: PrincipalPayload,
        requestId: String,
        taskInstanceServerId: Long,
        dto: StandaloneTaskUpdateDto
    ): Response<Void> {
        val api = createApi(
            StandaloneTaskApi::class.java,
            principal.tenantUrl,
            principal.tenantToken,
            principal.tenantServerId,
            principal.personServerId
        ) as StandaloneTaskApi
        return api.completeTask(requestId, taskInstanceServerId, dto).execute()
    }

    /**
     * Builds a new Retrofit instance on every call, with no caching, so each request carries
     * exactly the credentials of the principal it was given. The result is typed Any, so each
     * caller casts it to the class it passed in.
     */
    @Suppress("SameParameterValue")
    private fun createApi(api: Class<*>, tenantUrl: String, tenantToken: String?, tenantServerId: Long?, personServerId: Long?): Any {
        return RetrofitUtils.createNetworkBuilder(unipetrolManager, ManualNetworkCredentials(
            tenantUrl, tenantToken, tenantServerId, personServerId
        )).build().create(api)
    }

    /**
     * Same builder and credentials as createApi, but generic, so the result already has the
     * service's type. The casts at the three offline warning call sites are therefore redundant
     * rather than needed.
     */
    @Suppress("SameParameterValue")
    fun <T> createService(service: Class<T>, principal: PrincipalPayload): T {
        return RetrofitUtils.createNetworkBuilder(unipetrolManager, ManualNetworkCredentials(principal.tenantUrl, principal.tenantToken, principal.tenantServerId, principal.personServerId)).build().create(service)
    }
}
