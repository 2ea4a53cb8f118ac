/*
 * Wraps a value with an int id and a mutable checked flag. Equality and hash cover all three
 * fields, so flipping checked changes both; don't flip it while the object is a set element or map
 * key.
 */
package cz.velverio.tg.app.main.asset

class Checkable<T>(val value: T, private val id: Int, var checked: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Checkable<*>) return false

        if (value != other.value) return false
        if (id != other.id) return false
        if (checked != other.checked) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value?.hashCode() ?: 0
        result = 31 * result + id
        result = 31 * result + checked.hashCode()
        return result
    }

    override fun toString(): String {
        return "Checkable(obj=$value, id=$id, checked=$checked)"
    }

}
