/*
 * Room read model pairing a waiting tag with its owning queue item, null when none matches.
 */
package cz.velverio.queue.repo.queue

import androidx.room.Embedded
import androidx.room.Relation

data class WaitingTagWithQueueItem(
    @Embedded
    val waitingTag: WaitingTag,
    @Relation(
        parentColumn = "queue_item_id",
        entityColumn = "id"
    )
    val queueItem: QueueItem?
)
