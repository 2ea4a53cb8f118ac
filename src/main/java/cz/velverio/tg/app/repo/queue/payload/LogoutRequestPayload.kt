package cz.velverio.tg.app.repo.queue.payload

import com.google.gson.annotations.Expose

import cz.velverio.queue.Resolver
import cz.velverio.queue.repo.BaseResponsePayload
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.tg.app.QueueResolver
import cz.velverio.tg.app.dto.BusinessEventDto
import cz.velverio.tg.app.repo.queue.QueueRequestPayload
import cz.velverio.tg.app.repo.queue.QueueResponsePayload

/**
 * Data for sending logout information to server.
 */
data class LogoutRequestPayload(
    // principal of user that logged out
    @Expose private val principal: PrincipalPayload,
) : QueueRequestPayload() {
    companion object {
        // personLogout
        private const val PERSON_LOGOUT = "PersonLogoutEvent"
    }

    // upload contents of this payload to server
    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
        val logoutEvent = BusinessEventDto()
        logoutEvent._type = LogoutRequestPayload.Companion.PERSON_LOGOUT
        // Uses the time the item was queued, so a retry keeps the real logout time.
        logoutEvent.occurrenceTime = queueItem.createdAt

        // Cast once so the same resolver serves both the send and the preferences lookup; a
        // non-QueueResolver throws ClassCastException.
        val queueResolver = resolver as QueueResolver
        val responseCall =
            queueResolver.resendBusinessEvent(principal, queueItem.requestId, logoutEvent)

        // The code comes from preferences when set, and falls back to 201 when
        // debugFakeLogoutResponseCode
        // is null.
        return QueueResponsePayload(responseCall.code(), queueResolver.getPreferences().debugFakeLogoutResponseCode ?: 201)
    }
}
