/*
 * Room entity for one stored request: its time, HTTP method, URL and response text, plus an id the
 * database generates on insert. Equality, hashing and toString use only the four constructor
 * fields and ignore id, so an unsaved instance equals a stored row with the same values.
 */
package cz.velverio.tg.app.repo.unipetrol.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "unipetrol_rejected_request")
class UnipetrolRejectedRequest(
    val timestamp: Long,
    val method: String,
    val url: String,
    val response: String
) {
    /**
     * Stays null until Room inserts the row and assigns a generated key.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnipetrolRejectedRequest) return false
        if (timestamp != other.timestamp) return false
        if (method != other.method) return false
        if (url != other.url) return false
        if (response != other.response) return false

        return true
    }

    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + method.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + response.hashCode()
        return result
    }

    override fun toString(): String {
        return "UnipetrolRejectedRequest(timestamp=$timestamp, method=$method, url=$url, response=$response)"
    }
}
