package cz.velverio.queue.repo.queue

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "queue_item")
/**
 * createdAt takes the clock when the object is built, not when it is inserted. requestJson is
 * mutable so a provider can fill it just before insertion.
 */
data class QueueItem(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    @ColumnInfo(name = "created_at")
    val createdAt: Long = System.currentTimeMillis(),
    val level: Int = 0,
    val priority: Int = 0,
    @ColumnInfo(name = "reference_id")
    val referenceId: String? = null,
    @ColumnInfo(name = "waiting_for_reference_id")
    val waitingForReferenceId: String? = null,
    @ColumnInfo(name = "request_id")
    val requestId: String,
    @ColumnInfo(name = "request_class_name")
    val requestClassName: String,
    @ColumnInfo(name = "request_version")
    val requestVersion: Int = 0,
    @ColumnInfo(name = "request_json")
    var requestJson: String = "",
    @ColumnInfo(name = "response_class_name")
    val responseClassName: String? = null,
    @ColumnInfo(name = "response_version")
    val responseVersion: Int = 0,
    @ColumnInfo(name = "response_json")
    val responseJson: String? = null,
    @ColumnInfo(name = "response_string")
    val responseString: String? = null
) {
    // when there are any waiting tags for the item, they will be inserted in the DB with the item
    @Ignore
    var waitingTags: List<WaitingTag>? = null

    // allows for request serialization only at the insertion time
    @Ignore
    var requestJsonProvider: (() -> String)? = null
}
