package cz.velverio.tg.app.repo.asset.entity

/**
 * pendingSignOuts is filtered once at construction, keeps signOuts order, and is excluded from
 * equals.
 */
data class AssetWithSignOuts(
    val asset: Asset,
    val signOuts: List<AssetSignOut>
) {
    // sign-outs that have not been deleted
    val pendingSignOuts : List<AssetSignOut> = signOuts.filter { it.deletedAt == null }
}
