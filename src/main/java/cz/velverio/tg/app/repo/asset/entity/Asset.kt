/*
 * Holds an asset's server id, tag id, name and optional deletion time.
 */
package cz.velverio.tg.app.repo.asset.entity

data class Asset (
    val serverId: Long,
    val tagId: String,
    val name: String,
    val deletedAt: Long? = null
)
