package cz.velverio.tg.common.prefs

/**
 * Credentials available after server pairing.
 */
data class PairingCredentials(
    val serverUrl: String,
    val accessToken: String,
    val mobileServerId: Long,
)
