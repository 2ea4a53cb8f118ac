package cz.velverio.tg.app.service

import android.location.Location

/**
 * A thin location wrapper which is used by the location stream
 *
 * This wrapper can carry speed if it could have been calculated.
 */
data class LocationWrapper(
    val location: Location,
    val speed: Float?
)
