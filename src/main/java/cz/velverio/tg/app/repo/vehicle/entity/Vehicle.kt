package cz.velverio.tg.app.repo.vehicle.entity

/**
 * TG Vehicle
 *
 * @param serverId unique identification of vehicle used by a TG server.
 * @param name vehicle name
 * @param registrationId [Vehicle] registration number.
 * @param isRemoved if true, this vehicle is marked as removed.
 */
class Vehicle(
    val serverId: Long,
    val name: String,
    val registrationId: String,
    val isRemoved: Boolean = false
) {
    /**
     * Equality depends on serverId alone, ignoring name, registrationId and isRemoved; an object
     * of another runtime class is never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Vehicle

        if (serverId != other.serverId) return false

        return true
    }

    /**
     * Uses serverId only, matching equals.
     */
    override fun hashCode(): Int {
        return serverId.hashCode()
    }

    override fun toString(): String {
        return "Vehicle(serverId=$serverId, name=$name, registrationId=$registrationId, removed=$isRemoved)"
    }

}
