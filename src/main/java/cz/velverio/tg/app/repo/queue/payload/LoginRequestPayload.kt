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
 * Data for sending login information to server.
 */
data class LoginRequestPayload(
    // principal of user that logged in
    @Expose private val principal: PrincipalPayload,
) : QueueRequestPayload() {
    companion object {
        // personLogin
        private const val PERSON_LOGIN = "PersonLoginEvent"
    }

    // upload contents of this payload to server
    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
        val loginEvent = BusinessEventDto()
        // This type string is the only thing that marks the BusinessEventDto as a login and not a
        // logout.
        loginEvent._type = LoginRequestPayload.Companion.PERSON_LOGIN
        // Uses the time the item was queued, so a later retry keeps the real login time.
        loginEvent.occurrenceTime = queueItem.createdAt
        val responseCall =
           (resolver as QueueResolver).resendBusinessEvent(principal, queueItem.requestId, loginEvent)

        // A fixed 201 is expected, while logout can take its code from preferences.
        return QueueResponsePayload(responseCall.code(), 201)
    }
}
