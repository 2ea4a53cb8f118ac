package cz.velverio.tg.app.repo.asset.entity

data class AssetSignOut(
    val deletedAt: Long? = null,
    val assetServerId: Long,
    val personServerId: Long? = null,
    val broadcastedAt: Long? = null,
    val expectedRelease: Long,
    val firstName: String? = null,
    val lastName: String? = null,
    val phoneNumber: String? = null,
    val email: String? = null,
    val personFullName: String? = null,
    val personPersonalNumber: String? = null,
    val personNote: String? = null
    ) {
    /**
     * These live outside the constructor, so equality and toString ignore them, and copy() resets
     * id to 0 and serverId and signatureId to null.
     */
    var id: Long = 0
    var serverId: Long? = null
    var signatureId: Long? = null
}
