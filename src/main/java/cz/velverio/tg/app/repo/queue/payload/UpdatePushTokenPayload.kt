/*
 * Sends a queued push token update to the backend for the device identified by the principal's
 * server id.
 */
package cz.velverio.tg.app.repo.queue.payload

import com.google.gson.annotations.Expose
import cz.velverio.queue.Resolver
import cz.velverio.queue.repo.BaseResponsePayload
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.tg.app.QueueResolver
import cz.velverio.tg.app.repo.mobile.dto.PushTokenDto
import cz.velverio.tg.app.repo.queue.QueueRequestPayload
import cz.velverio.tg.app.repo.queue.QueueResponsePayload
import cz.velverio.tg.app.service.MobileDeviceApiService

data class UpdatePushTokenPayload(
  @Expose
  private val principal: PrincipalPayload,
  @Expose
  private val pushToken: PushTokenDto
) : QueueRequestPayload() {

  override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
    // The service is created for this payload's principal, and the token DTO is sent as stored
    // together with the queue item's request id.
    val response =
      (resolver as QueueResolver).createService(MobileDeviceApiService::class.java, principal)
        .updatePushToken(
          queueItem.requestId,
          principal.mobileDeviceServerId,
          pushToken
        ).execute()
    // 204 No Content is the expected status.
    return QueueResponsePayload(response.code(), 204)
  }
}
