/*
 * Sends a queued mobile device status snapshot to the backend for the device whose server id the
 * principal carries.
 */
package cz.velverio.tg.app.repo.queue.payload

import com.google.gson.annotations.Expose
import cz.velverio.queue.Resolver
import cz.velverio.queue.repo.BaseResponsePayload
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.tg.app.QueueResolver
import cz.velverio.tg.app.repo.mobile.dto.MobileDeviceStatusDto
import cz.velverio.tg.app.repo.queue.QueueRequestPayload
import cz.velverio.tg.app.repo.queue.QueueResponsePayload
import cz.velverio.tg.app.service.MobileDeviceApiService

data class UpdateMobileDeviceStatusPayload(
  @Expose
  private val principal: PrincipalPayload,
  @Expose
  private val mobileDeviceStatus: MobileDeviceStatusDto
) : QueueRequestPayload() {

  override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
    // The status is sent as a copy stamped with the queue item's creation time, so the server sees
    // when the status was recorded rather than when the send succeeded. The stored DTO itself is
    // left unchanged.
    val response =
      (resolver as QueueResolver).createService(MobileDeviceApiService::class.java, principal)
        .updateStatus(
          queueItem.requestId,
          principal.mobileDeviceServerId,
          mobileDeviceStatus.copy(occurrenceTime = queueItem.createdAt)
        ).execute()
    return QueueResponsePayload(response.code(), 204)
  }
}
