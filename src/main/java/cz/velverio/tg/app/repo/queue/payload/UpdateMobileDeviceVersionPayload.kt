/*
 * Sends a queued app version report to the backend for the device identified by the principal's
 * server id.
 */
package cz.velverio.tg.app.repo.queue.payload

import com.google.gson.annotations.Expose
import cz.velverio.queue.Resolver
import cz.velverio.queue.repo.BaseResponsePayload
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.tg.app.QueueResolver
import cz.velverio.tg.app.repo.mobile.dto.MobileDeviceVersionDto
import cz.velverio.tg.app.repo.queue.QueueRequestPayload
import cz.velverio.tg.app.repo.queue.QueueResponsePayload
import cz.velverio.tg.app.service.MobileDeviceApiService

data class UpdateMobileDeviceVersionPayload(
  @Expose
  private val principal: PrincipalPayload,
  @Expose
  private val mobileDeviceVersion: MobileDeviceVersionDto
) : QueueRequestPayload() {

  override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
    // The queue item's request id goes with each attempt. The version DTO is sent exactly as
    // stored, without a queue timestamp.
    val response =
      (resolver as QueueResolver).createService(MobileDeviceApiService::class.java, principal)
        .updateVersion(
          queueItem.requestId,
          principal.mobileDeviceServerId,
          mobileDeviceVersion
        ).execute()
    // 204 No Content is the expected status passed beside the received one.
    return QueueResponsePayload(response.code(), 204)
  }
}
