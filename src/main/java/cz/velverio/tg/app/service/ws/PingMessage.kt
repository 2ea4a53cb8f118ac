package cz.velverio.tg.app.service.ws

import com.google.gson.annotations.Expose

/**
 * Heartbeat sent while the connection is online; the server answers with a "pong" message.
 */
data class PingMessage(
    @Expose val _type: String = "ping"
)
