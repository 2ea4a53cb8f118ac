/*
 * One timed asset event; id is declared in the class body, so equals and copy ignore it.
 */
package cz.velverio.tg.app.repo.asset.entity

import cz.velverio.tg.app.repo.asset.AssetLogType

data class AssetLog (
    val time: Long,
    val type: AssetLogType,
    val assetName: String,
    val personFullName: String?
) {
    var id: Long = 0
}
