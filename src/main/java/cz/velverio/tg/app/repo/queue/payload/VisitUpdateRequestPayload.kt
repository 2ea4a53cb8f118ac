/*
 * Queues the update (return) of a visit that was already created on the server. upload finds the
 * local object link, requires it to carry a server id, and sends the update DTO for that id.
 * updatePayload appends form instance server ids from FormResponsePayload results to the visit's
 * return form list. When the link or its server id is missing, or the server answers 409, the
 * queue item named by referenceId is deleted, and clean removes the link's form instance and then
 * the link itself.
 */
package cz.velverio.tg.app.repo.queue.payload

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.gson.annotations.Expose

import cz.velverio.queue.Resolver
import cz.velverio.queue.repo.BaseResponsePayload
import cz.velverio.queue.repo.SkipResponsePayload
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.tg.app.QueueResolver
import cz.velverio.tg.app.repo.queue.QueueRequestPayload
import cz.velverio.tg.app.repo.queue.QueueResponsePayload
import cz.velverio.tg.app.repo.visit.dto.UpdateVisitDto
import cz.velverio.tg.app.repo.visit.remote.VisitApi

import java.net.HttpURLConnection

data class VisitUpdateRequestPayload(
    @Expose private val principal: PrincipalPayload,
    @Expose private val visitObjectLinkId: Long,
    @Expose private val visitorCardServerId: Long,
    @Expose private val visit: UpdateVisitDto
) : QueueRequestPayload() {

    companion object {
        private val TAG = VisitRequestPayload::class.java.name
    }

    /**
     * The form instance is found through the link's localId, so it is deleted before the link. The
     * link deletion still runs when no link was found.
     */
    override fun clean(resolver: Resolver) {
        resolver as QueueResolver

        resolver.findQueueObjectLink(visitObjectLinkId)?.let {
            resolver.getFormInstance(it.localId)?.let {
                resolver.deleteFormInstance(it)
            }
        }

        resolver.deleteQueueObjectLink(visitObjectLinkId)
    }

    /**
     * Same merge as for creation, but into returnFormInstanceServerIds: a null list plus id 4
     * gives [4].
     */
    override fun updatePayload(response: BaseResponsePayload): Boolean {
        if (response !is FormResponsePayload) {
            return false
        }
        visit.returnFormInstanceServerIds =
            visit.returnFormInstanceServerIds?.plus(response.serverId) ?: listOf(response.serverId)
        return true
    }

    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
        val queueResolver = resolver as QueueResolver

        val clean: () -> Unit = {
            queueItem.referenceId?.let { queueResolver.deleteQueueItem(it) }
            clean(resolver)
        }

        val objectLink = queueResolver.findQueueObjectLink(visitObjectLinkId)
        if (objectLink == null) {
            clean()
            return SkipResponsePayload("no object link visit")
        }

        // An update needs the server id assigned at creation; without one, the item is dropped
        // rather than sent.
        val visitServerId = objectLink.serverId
        if (visitServerId == null) {
            clean()
            return SkipResponsePayload("no visit serverId")
        }

        val response = queueResolver.createService(VisitApi::class.java, principal)
            .updateVisit(queueItem.requestId, visitorCardServerId, visitServerId, visit).execute()

        when (response.code()) {
            HttpURLConnection.HTTP_CONFLICT -> {
                Log.e(TAG, "visit (return) updated in the meantime: visit server id = ${objectLink.serverId}")
                FirebaseCrashlytics.getInstance().apply {
                    setCustomKeys { key("visitServerId", objectLink.serverId.toString()) }
                    recordException(Throwable("visit (return) updated in the meantime"))
                }
                clean()
                return SkipResponsePayload("visit updated in the meantime for visitServerId=${visitServerId}")
            }
        }

        // Here 204 is the expected code, unlike 201 for creation, and every code other than 409
        // ends up here.
        return QueueResponsePayload(response.code(), HttpURLConnection.HTTP_NO_CONTENT)
    }
}
