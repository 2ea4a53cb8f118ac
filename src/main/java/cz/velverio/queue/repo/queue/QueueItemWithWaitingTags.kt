/*
 * Room read model pairing one queue item with every waiting tag whose queue_item_id equals its id.
 */
package cz.velverio.queue.repo.queue

import androidx.room.Embedded
import androidx.room.Relation

data class QueueItemWithWaitingTags(
    @Embedded
    val queueItem: QueueItem,
    @Relation(parentColumn = "id", entityColumn = "queue_item_id")
    val waitingTags: List<WaitingTag>
)
