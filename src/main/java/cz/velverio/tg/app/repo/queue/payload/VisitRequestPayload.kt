/*
 * Queues the creation of a visit on the server and records the resulting server id locally. Before
 * upload, updatePayload can append form instance server ids from FormResponsePayload results to
 * the visit's entry form list. upload then looks up the local object link, posts the visit, and
 * saves the id parsed from the 201 response against that link. A missing link or a 409 skips the
 * item after deleting the queue item named by referenceId and clearing the link's queued mark,
 * while a 201 without a location returns a retry.
 */
package cz.velverio.tg.app.repo.queue.payload

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.gson.annotations.Expose

import cz.velverio.queue.Resolver
import cz.velverio.queue.repo.BaseResponsePayload
import cz.velverio.queue.repo.RetryResponsePayload
import cz.velverio.queue.repo.SkipResponsePayload
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.tg.app.QueueResolver
import cz.velverio.tg.app.repo.queue.QueueRequestPayload
import cz.velverio.tg.app.repo.queue.QueueResponsePayload
import cz.velverio.tg.app.repo.queue.locationServerId
import cz.velverio.tg.app.repo.visit.dto.CreateVisitDto
import cz.velverio.tg.app.repo.visit.remote.VisitApi

import java.net.HttpURLConnection

data class VisitRequestPayload(
    @Expose private val principal: PrincipalPayload,
    @Expose private val visitObjectLinkId: Long,
    @Expose private val visitorCardServerId: Long,
    @Expose private val visit: CreateVisitDto
) : QueueRequestPayload() {

    companion object {
        private val TAG = VisitRequestPayload::class.java.name
    }

    override fun clean(resolver: Resolver) {
        (resolver as QueueResolver).updateQueuedAt(visitObjectLinkId, null)
    }

    /**
     * Only FormResponsePayload results are merged: entry ids [5] plus serverId 7 give [5, 7], and
     * a null list gives [7]. Any other response type returns false and leaves the visit unchanged.
     */
    override fun updatePayload(response: BaseResponsePayload): Boolean {
        if (response !is FormResponsePayload) {
            return false
        }
        visit.entryFormInstanceServerIds = visit.entryFormInstanceServerIds?.plus(response.serverId)
            ?: listOf(response.serverId)
        return true
    }

    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
        val queueResolver = resolver as QueueResolver

        // Drops the items waiting for this one, when it has a reference id, and then clears the
        // queued mark.
        val clean: () -> Unit = {
            queueItem.referenceId?.let { queueResolver.deleteQueueItem(it) }
            clean(resolver)
        }

        val objectLink = queueResolver.findQueueObjectLink(visitObjectLinkId) ?: run {
            clean()
            return SkipResponsePayload("no object link visit")
        }
        // Creation is only for a link the server doesn't know yet; a link that already has a
        // server id throws IllegalArgumentException here.
        require(objectLink.serverId == null) { "attempting to upload visit with serverId=${objectLink.serverId}" }

        val response = queueResolver.createService(VisitApi::class.java, principal)
            .createVisit(queueItem.requestId, visitorCardServerId, visit).execute()

        // Codes other than 409 and 201 fall through to the generic response below.
        when (response.code()) {
            // A conflict is reported to the log and to Crashlytics, then the item is skipped after
            // cleanup instead of being retried.
            HttpURLConnection.HTTP_CONFLICT -> {
                Log.e(TAG, "visit (lend) updated in the meantime: visit server id = ${objectLink.serverId}")
                FirebaseCrashlytics.getInstance().apply {
                    setCustomKeys { key("visitServerId", objectLink.serverId.toString()) }
                    recordException(Throwable("visit (lend) updated in the meantime"))
                }
                clean()
                return SkipResponsePayload("visit updated in the meantime for visitServerId=${objectLink.serverId}")
            }
            HttpURLConnection.HTTP_CREATED -> {
                val visitServerId = response.locationServerId()

                // A 201 without a readable location is retried with this same payload, expected code -1.
                if (visitServerId == null) {
                    Log.e(TAG, "failed to obtain location from server's response")
                    return RetryResponsePayload(response = null, code = response.code(), expectedCode = -1, requestPayload = this)
                }
                queueResolver.updateVisitServerId(visitObjectLinkId, visitServerId)
            }
        }

        // Pairs the actual code with 201 as the expected one; a 500, for example, gives code 500
        // against expected 201.
        return QueueResponsePayload(response.code(), HttpURLConnection.HTTP_CREATED)
    }
}
