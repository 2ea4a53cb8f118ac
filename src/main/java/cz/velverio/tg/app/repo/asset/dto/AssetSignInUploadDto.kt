/*
 * Upload body carrying a release time, with type written to JSON as "_type"; note defaults to null
 * and version to zero.
 */
package cz.velverio.tg.app.repo.asset.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AssetSignInUploadDto(
    @Expose @SerializedName("_type") val type: String,
    @Expose val releaseOccurred: Long,
    @Expose val note: String? = null,
    @Expose val version: Long = 0
)
