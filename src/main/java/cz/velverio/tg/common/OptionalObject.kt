/*
 * Wraps a value that may be null, with equality and hash based only on that value; a null value
 * hashes to 0.
 */
package cz.velverio.tg.common

class OptionalObject<T>(val value: Any?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OptionalObject<*>) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "OptionalObject(content=$value)"
    }


}
