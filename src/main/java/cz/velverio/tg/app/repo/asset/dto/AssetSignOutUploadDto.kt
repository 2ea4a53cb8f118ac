/*
 * Holds an asset sign-out for Gson to serialize, sending type, personServerId and
 * signatureServerId under the keys "_type", "personId" and "signatureId"; the person fields
 * default to null, and signatureServerId is a var so it can be set after the object is built.
 */
package cz.velverio.tg.app.repo.asset.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AssetSignOutUploadDto(
    @Expose
    @SerializedName("_type")
    val type: String,
    @Expose
    val expectedRelease: Long,
    @Expose
    val creationOccurred: Long,
    @Expose
    val firstName: String? = null,
    @Expose
    val lastName: String? = null,
    @Expose
    val phoneNumber: String? = null,
    @Expose
    val email: String? = null,
    @Expose
    @SerializedName("personId")
    val personServerId: Long? = null,
    @Expose
    @SerializedName("signatureId")
    var signatureServerId: Long? = null
)
