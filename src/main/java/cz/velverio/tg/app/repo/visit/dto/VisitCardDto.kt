/*
 * Mirrors a visit card in JSON together with its nested visits, and converts to the VisitCard
 * entity for local use.
 */
package cz.velverio.tg.app.repo.visit.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import cz.velverio.tg.app.repo.visit.entity.VisitCard
import java.io.Serializable

/**
 * Class representation of a JSON VisitCard.
 */
data class VisitCardDto(
    @Expose @SerializedName("id") val id: Long? = null,
    @Expose @SerializedName("name") val name: String? = null,
    @Expose @SerializedName("tagId") val tagId: String? = null,
    @Expose @SerializedName("visits") val visits: List<VisitDto> = emptyList()
) : Serializable {

    /**
     * Compares only name and tagId, so cards with different id or visits still count as the same.
     */
    fun isSame(other: VisitCard) = name == other.name && tagId == other.tagId

    /**
     * Throws if id, name or tagId is null, and visits are not passed to the entity.
     */
    fun toEntity() = VisitCard(this.id!!, this.name!!, this.tagId!!)
}
