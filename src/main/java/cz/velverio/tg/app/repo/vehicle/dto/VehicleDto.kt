package cz.velverio.tg.app.repo.vehicle.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Data Transfer Object for [Vehicle].
 *
 * @param serverId non nullable ID of the vehicle.
 * @param name name of the vehicle.
 * @param registrationId [Vehicle] registration number.
 */
data class VehicleDto (

    @SerializedName("id")
    @Expose
    val serverId: Long,

    @Expose
    val name: String,

    @Expose
    val registrationId: String
)
