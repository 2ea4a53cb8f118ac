/*
 * Holds a server url plus an optional token, tenant id and person id as NetworkCredentials.
 */
package cz.velverio.tg.app.utils

data class ManualNetworkCredentials(
    val url: String,
    val token: String?,
    val tenantServerId: Long?,
    val personServerId: Long?
) : NetworkCredentials
