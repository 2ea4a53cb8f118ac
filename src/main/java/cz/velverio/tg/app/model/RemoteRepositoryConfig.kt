/*
 * Remote server URL, with an optional access token and person id.
 */
package cz.velverio.tg.app.model

data class RemoteRepositoryConfig (
    val url: String,
    val token: String?,
    val personId: Long?
)
