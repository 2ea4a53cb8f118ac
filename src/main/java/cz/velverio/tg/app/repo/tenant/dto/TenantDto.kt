/*
 * Holds a tenant read from JSON by Gson, with the JSON keys id, parentId and capabilityProfileId
 * renamed through SerializedName, and turns it into a Tenant entity.
 */
package cz.velverio.tg.app.repo.tenant.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import cz.velverio.tg.app.repo.tenant.entity.Tenant

data class TenantDto(
    @Expose
    @SerializedName("id")
    val serverId: Long,
    @Expose
    val version: Long,
    @Expose
    val name: String,
    @Expose
    @SerializedName("parentId")
    val parentServerId: Long,
    @Expose
    val disabled: Boolean,
    @Expose
    @SerializedName("capabilityProfileId")
    val capabilityProfileServerId: Long
) {
    /**
     * Passes only serverId and name to Tenant, so version, parentServerId, disabled and
     * capabilityProfileServerId are not kept.
     */
    fun toEntity(): Tenant {
        return Tenant(serverId, name)
    }
}
