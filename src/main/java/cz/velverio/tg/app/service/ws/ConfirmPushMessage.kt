package cz.velverio.tg.app.service.ws

import com.google.gson.annotations.Expose

/**
 * Confirms that the push message with [id] was received and handled, so the server does not send
 * it again.
 */
data class ConfirmPushMessage(
    @Expose val id: String?,
    @Expose val _type: String = "confirm"
)
