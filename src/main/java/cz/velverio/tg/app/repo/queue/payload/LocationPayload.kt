package cz.velverio.tg.app.repo.queue.payload

import android.location.Location

import com.google.gson.annotations.Expose

import cz.velverio.tg.app.service.LocationWrapper

/**
 * Information about location of some event.
 */
data class LocationPayload(
    // latitude
    @Expose val latitude: Double? = null,

    // longitude
    @Expose val longitude: Double? = null,

    // accuracy in meters
    @Expose val accuracy: Float? = null,

    // m/s
    @Expose val speed: Float? = null
) {
    constructor(wrapper: LocationWrapper) : this(
        wrapper.location.latitude,
        wrapper.location.longitude,
        wrapper.location.accuracy,
        wrapper.speed
    )

    companion object {
        // calculate speed in m/s between two locations which happened in different times
        fun Location.calculateSpeed(location: Location): Float {
            val distance = location.distanceTo(this)
            // Location.time is in milliseconds, so this gives seconds; for example, 50 m over
            // 10000 ms gives 5 m/s.
            val time = (this.time - location.time) / 1000f
            // Zero or negative elapsed time returns 0 instead of dividing by zero.
            return if (time > 0) distance / time else 0f
        }

        // conversion from LocationWrapper to payload
        fun LocationWrapper.toLocationPayload() = LocationPayload(this)
    }
}
