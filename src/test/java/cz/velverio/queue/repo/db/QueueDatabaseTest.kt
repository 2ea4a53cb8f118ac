/*
 * Builds a file-backed Room database named "queue" on the Robolectric application and inserts
 * three items in one call, one of them with a waiting tag. It then checks the count, the full
 * order from observeAll, and the head from observeNext. Deleting the head must expose the next
 * item together with its tags.
 */
package cz.velverio.queue.repo.db

import androidx.room.Room
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.queue.repo.queue.QueueItemWithWaitingTags
import cz.velverio.queue.repo.queue.WaitingTag
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The queue's Room database keeps items with their waiting tags and hands them out in sending order. */
@RunWith(RobolectricTestRunner::class)
class QueueDatabaseTest {
    @Test
    fun itemsComeBackWithTheirWaitingTagsInSendingOrder() = runBlocking {
        // allowMainThreadQueries lets blocking DAO calls such as getCount run on the test thread,
        // which Robolectric treats as the main thread.
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), QueueDatabase::class.java, "queue")
            .addMigrations(QueueDatabase.MIGRATION_1_2, QueueDatabase.MIGRATION_2_3).allowMainThreadQueries().build()
        // Only id, priority and createdAt vary, since the ordering depends on those.
        fun item(id: String, priority: Int, createdAt: Long) =
            QueueItem(requestId = id, requestClassName = "Payload", priority = priority, createdAt = createdAt)
        // Insertion order differs from the expected order, so the result comes from the query and
        // not from the insert.
        db.queueItemDao.insertWithWaitingTags(db.waitingTagDao, listOf(
            QueueItemWithWaitingTags(item("check", 1, 200), listOf(WaitingTag(name = "location", timeout = 30_000))),
            QueueItemWithWaitingTags(item("start", 1, 100), emptyList()),
            QueueItemWithWaitingTags(item("log", 0, 50), emptyList())))
        assertEquals(3, db.queueItemDao.getCount())
        val order = db.queueItemDao.observeAll().first().map { it.requestId }
        // Priority 1 comes before priority 0, and within priority 1 createdAt 100 ("start") comes
        // before 200 ("check").
        assertEquals(listOf("start", "check", "log"), order)
        val next = db.queueItemDao.observeNext().first()!!
        assertEquals("start", next.queueItem.requestId)
        // Removing the head makes "check" the next item.
        db.queueItemDao.delete(next.queueItem)
        val check = db.queueItemDao.observeNext().first()!!
        assertEquals("check", check.queueItem.requestId)
        // The tag inserted with "check" comes back attached to it.
        assertEquals(listOf("location"), check.waitingTags.map { it.name })
        db.close()
    }
}
