package cz.velverio.tg.app.repo.queue.payload

import com.google.gson.annotations.Expose

import cz.velverio.queue.Resolver
import cz.velverio.queue.repo.BaseResponsePayload
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.tg.app.QueueResolver
import cz.velverio.tg.app.dto.MobileDeviceLogEntryDto
import cz.velverio.tg.app.repo.queue.QueueRequestPayload
import cz.velverio.tg.app.repo.queue.QueueResponsePayload

import java.util.LinkedList

/**
 * Data for sending log information to server.
 */
data class LogRequestPayload(
    // principal of user that created the log information
    @Expose private val principal: PrincipalPayload,

    // log level
    @Expose private val level: MobileDeviceLogEntryDto.MobileDeviceLogLevel,

    // log tag
    @Expose private val tag: String,

    // log message
    @Expose private val message: String
) : QueueRequestPayload() {
    // upload contents of this payload to server
    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
        val log = MobileDeviceLogEntryDto()
        // Occurred is the time the item was queued, not the time it is sent.
        log.occurred = queueItem.createdAt
        log.level = level
        log.tag = tag
        log.message = message
        // The send call takes a list, so this single entry goes in a one-element list.
        val logList = LinkedList<MobileDeviceLogEntryDto>()
        logList.add(log)

        // Assumes the resolver is a QueueResolver; any other Resolver throws ClassCastException
        // here.
        val responseCall = (resolver as QueueResolver).sendMobileDeviceLog(principal, queueItem.requestId, logList)

        // Unlike the other payloads, a log upload expects 202 instead of 201.
        return QueueResponsePayload(responseCall.code(), 202)
    }
}
