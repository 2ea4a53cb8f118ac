/*
 * Queues an attendance record for upload by wrapping the given AttendanceDto with the caller's
 * queue principal and committing it, with no priority passed.
 */
package cz.velverio.tg.app.repo.queue

import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.attendance.dto.AttendanceDto
import cz.velverio.tg.app.repo.queue.payload.AttendanceRequestPayload
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils

suspend fun Enqueuer.sendAttendance(principal: Principal, attendance: AttendanceDto) {
    "createAttendance(principal=$principal, attendance=$attendance)".let { message -> Enqueuer.TAG; FirebaseCrashlyticsUtils.logLastQueueInsert(message) }
    // No object links are needed because the DTO is sent as given.
    queueBuffer.enqueue(requestClassName = AttendanceRequestPayload::class.java.canonicalName!!) {
        AttendanceRequestPayload(
            principal = principal.toQueuePrincipal(),
            attendance = attendance
        )
    }.commit()
}
