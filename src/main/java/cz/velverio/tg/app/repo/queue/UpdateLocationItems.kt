/*
 * Writes one freshly received Location into the queue items that wait under the "location" tag.
 */
package cz.velverio.tg.app.repo.queue

import android.location.Location
import cz.velverio.tg.app.repo.queue.payload.LocationPayload
import cz.velverio.tg.app.repo.queue.tag.LocationInterface
import cz.velverio.tg.app.service.LocationWrapper

/**
 * Updates all queue items tagged with "location" to contain the provided [location].
 */
suspend fun Enqueuer.updateLocationItems(location: Location) {
    // Built once and shared by every updated item, with a null second wrapper argument.
    val locationPayload = LocationPayload(
        LocationWrapper(location, null)
    )

    // The cast throws ClassCastException for any tagged payload that does not implement
    // LocationInterface.
    queueBuffer.updateItemsWithTag("location") { persistablePayload ->
        val payloadWithLocation = (persistablePayload as LocationInterface)

        payloadWithLocation.location(locationPayload)

        // The same instance is returned after location() is applied to it.
        persistablePayload
    }
}
