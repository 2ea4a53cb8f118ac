/*
 * Holds a sign-out record read from JSON and turns it into a local AssetSignOut entity. Person
 * details in the payload win; any still null are taken from the person row that PersonDao finds by
 * server id.
 */
package cz.velverio.tg.app.repo.asset.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import cz.velverio.tg.app.dao.PersonDao
import cz.velverio.tg.app.repo.asset.entity.AssetSignOut

data class AssetSignOutDto(
    @Expose @SerializedName("id") val serverId: Long,
    @Expose val _type: String,

    @Expose @SerializedName("assetId") val assetServerId: Long,
    @Expose @SerializedName("personId") val personServerId: Long? = null,
    @Expose val expectedRelease: Long,
    @Expose val firstName: String? = null,
    @Expose val lastName: String? = null,
    @Expose val phoneNumber: String? = null,
    @Expose val email: String? = null,
    @Expose @SerializedName("personalNumber") val personalNumber: String? = null,
    @Expose @SerializedName("personalNote") val note: String? = null,

    @Expose val releaseSubmitted: Long? = null,
    @Expose val releaseOccurred: Long? = null,
    @Expose @SerializedName("signatureId") val signatureServerId: Long? = null
) {
    /**
     * Joins the non-null name parts with a space, so "Ann" with a null last name gives "Ann", and
     * two nulls give null.
     */
    fun personFullName(): String? {
        return listOfNotNull(firstName, lastName).ifEmpty { null }?.joinToString(" ")
    }

    fun toEntity(personDao: PersonDao): AssetSignOut {
        // Queries only when a person server id is present; with no matching row the reference
        // stays null.
        val personRef = personServerId?.let { personDao.selectByServerId(it).firstOrNull() }
        return AssetSignOut(
            assetServerId = assetServerId,
            personServerId = personServerId,
            expectedRelease = expectedRelease,
            firstName = firstName,
            lastName = lastName,
            phoneNumber = phoneNumber,
            email = email,
            personFullName = personFullName() ?: personRef?.fullName,
            personPersonalNumber = personalNumber ?: personRef?.personalNumber,
            personNote = note ?: personRef?.note,
        ).apply {
            // The label points at the DTO's serverId, not the entity's own field of the same name.
            serverId = this@AssetSignOutDto.serverId
        }
    }
}
