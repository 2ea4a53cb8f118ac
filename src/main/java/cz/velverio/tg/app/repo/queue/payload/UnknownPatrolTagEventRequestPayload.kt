/*
 * Turns a queued report of an unknown NFC tag into a DTO and sends it to the backend. The location
 * may arrive after construction through location(). Only a location set before upload runs is
 * sent; otherwise latitude, longitude and accuracy all go out as null.
 */
package cz.velverio.tg.app.repo.queue.payload

import com.google.gson.annotations.Expose
import cz.velverio.queue.Resolver
import cz.velverio.queue.repo.BaseResponsePayload
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.tg.app.QueueResolver
import cz.velverio.tg.app.dto.UnknownPatrolTagEventDto
import cz.velverio.tg.app.repo.queue.QueueRequestPayload
import cz.velverio.tg.app.repo.queue.QueueResponsePayload
import cz.velverio.tg.app.repo.queue.tag.LocationInterface
import java.net.HttpURLConnection

/**
 * Request payload that specifies location and carries [UnknownPatrolTagEventDto]
 * to be uploaded to the backend.
 */
data class UnknownPatrolTagEventRequestPayload(
  @Expose
  private val principal: PrincipalPayload,
  @Expose
  private val nfcTagId: String,
  @Expose
  private var location: LocationPayload? = null
) : QueueRequestPayload(), LocationInterface {

  companion object {
    private const val TAG_UNKNOWN = "UnknownPatrolTagEvent"
  }

  override fun location(location: LocationPayload) {
    this.location = location
  }

  override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
    // Reads the mutable property once so that all three coordinates come from the same location
    // object.
    val location = location
    val dto =
      UnknownPatrolTagEventDto().apply {
        _type = TAG_UNKNOWN
        // The occurrence time is when the item was queued, not when it is finally sent.
        occurrenceTime = queueItem.createdAt
        tagId = nfcTagId
        latitude = location?.latitude
        longitude = location?.longitude
        accuracy = location?.accuracy
      }
    val response =
      (resolver as QueueResolver).sendUnknownPatrolTagEvent(principal, queueItem.requestId, dto)
    // 201 Created is passed as the expected status beside the received one.
    return QueueResponsePayload(response.code(), HttpURLConnection.HTTP_CREATED)
  }
}
