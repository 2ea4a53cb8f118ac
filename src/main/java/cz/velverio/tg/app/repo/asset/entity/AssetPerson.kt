package cz.velverio.tg.app.repo.asset.entity

/**
 * Link between an asset and a person responsible for it, both by server id.
 */
data class AssetPerson (
    val assetServerId: Long,
    val personServerId: Long
)
