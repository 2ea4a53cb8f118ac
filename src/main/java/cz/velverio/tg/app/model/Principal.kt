/*
 * Holds the server location, access token, device id and optional tenant and person ids. The
 * secondary constructor fills it from Preferences, and it can be turned into a PrincipalPayload
 * for the queue.
 */
package cz.velverio.tg.app.model

import cz.velverio.tg.app.repo.queue.payload.PrincipalPayload
import cz.velverio.tg.common.prefs.Preferences

/**
 * Identification of the Principal into individual tenant and  person.
 */
data class Principal(
    val mobileDeviceServerId: Long,
    val locationUrl: String,
    val locationToken: String,
    val tenantServerId: Long?,
    val personServerId: Long?
) {

    constructor(preferences: Preferences) : this(
        mobileDeviceServerId = preferences.mobileServerId,
        locationUrl = preferences.serverUrl,
        locationToken = preferences.accessToken,
        tenantServerId = preferences.tenantServerId,
        personServerId = preferences.personServerId
    )

    /**
     * Counts as logged in only when the person id is positive; null or 0 counts as logged out.
     */
    val isLogged: Boolean get() = personServerId != null && personServerId > 0

    /**
     * @return principal DTO for the queue [PrincipalPayload]
     */
    fun toQueuePrincipal(): PrincipalPayload {
        // The arguments are positional, and url and token are both Strings, so swapping them would
        // still compile.
        return PrincipalPayload(locationUrl, locationToken, mobileDeviceServerId, tenantServerId, personServerId)
    }

}
