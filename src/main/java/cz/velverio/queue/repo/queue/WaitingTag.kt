/*
 * Room row for a named tag tied to one queue item through queue_item_id, with an optional timeout.
 */
package cz.velverio.queue.repo.queue

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "waiting_tag")
data class WaitingTag(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0L,
    @ColumnInfo(name = "queue_item_id")
    var queueItemId: Long = 0L,
    val name: String,
    val timeout: Long?,
)
