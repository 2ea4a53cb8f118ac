/*
 * Sends one attendance record to the server as a queued job. Upload builds an AttendanceApiService
 * bound to the stored principal and posts the record synchronously under the queue item's request
 * id. It then reports the status code against an expected 201.
 */
package cz.velverio.tg.app.repo.queue.payload

import com.google.gson.annotations.Expose
import cz.velverio.queue.Resolver
import cz.velverio.queue.repo.BaseResponsePayload
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.tg.app.QueueResolver
import cz.velverio.tg.app.repo.attendance.dto.AttendanceDto
import cz.velverio.tg.app.repo.attendance.remote.AttendanceApiService
import cz.velverio.tg.app.repo.queue.QueueRequestPayload
import cz.velverio.tg.app.repo.queue.QueueResponsePayload

data class AttendanceRequestPayload(
    @field:Expose private val principal: PrincipalPayload,
    @field:Expose private val attendance: AttendanceDto
): QueueRequestPayload() {

    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
        resolver as QueueResolver

        // obtain the service
        val service = resolver.createService(
            AttendanceApiService::class.java,
            principal
        )

        // call API operation to POST the data and receive server's response
        val response = service.create(queueItem.requestId, attendance).execute()

        // Every code, failures included, is wrapped the same way; comparing it with 201 is left to
        // the response payload.
        return QueueResponsePayload(response.code(), 201)
    }
}
