/*
 * Maps an asset payload from JSON, where the server id arrives as "id", to a local Asset entity.
 */
package cz.velverio.tg.app.repo.asset.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import cz.velverio.tg.app.repo.asset.entity.Asset

data class AssetDto(
    @Expose @SerializedName("id") val serverId: Long,
    @Expose val tagId: String,
    @Expose val name: String,
    @Expose val currentSignOuts: List<AssetSignOutDto>,
    @Expose @SerializedName("personIds") val personServerIds: List<Long>
) {
    /**
     * Current sign-outs and person server ids are not carried into the entity.
     */
    fun toEntity(): Asset {
        return Asset(
            serverId, tagId, name
        )
    }
}
