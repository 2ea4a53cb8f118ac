/*
 * Holds a tenant's id and name, compares and hashes by both fields, and converts to a string as
 * just the name.
 */
package cz.velverio.tg.app.repo.tenant.entity

class Tenant(
    val id: Long,
    val name: String
) {

    override fun toString(): String {
        return name
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Tenant) return false

        if (id != other.id) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }
}
