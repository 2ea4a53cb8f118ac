package cz.velverio.tg.app.repo.asset

import cz.velverio.tg.app.repo.asset.entity.AssetWithSignOuts

/**
 *  Assets with their sign outs together with the asset persons lookup.
 */
data class AssetData(
    val assetWithSignOuts: List<AssetWithSignOuts>,
    val assetPersons: Map<Long, Boolean>
)
