package cz.velverio.tg.app.repo.asset

import cz.velverio.tg.app.repo.asset.entity.AssetPerson
import cz.velverio.tg.app.repo.asset.entity.AssetWithSignOuts

/**
 *  Assets with their sign outs together with the asset persons lookup, keyed by asset server id.
 */
data class AssetData(
    val assetWithSignOuts: List<AssetWithSignOuts>,
    val assetPersons: Map<Long, List<AssetPerson>>
)
