/*
 * Collects queue requests in memory and later writes them, with their waiting tags, to the queue
 * database in one batch. enqueue and commit share pendingItems under the instance lock, so nothing
 * reaches the database until commit runs. The other two methods act on stored items through their
 * waiting tags: one only drops the tags, the other rewrites the request JSON and then drops the
 * tag.
 */
package cz.velverio.queue

import com.google.gson.Gson
import cz.velverio.queue.repo.BaseRequestPayload
import cz.velverio.queue.repo.db.QueueDatabase
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.queue.repo.queue.QueueItemWithWaitingTags
import cz.velverio.queue.repo.queue.WaitingTag
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class QueueBuffer(
    private val gson: Gson,
    private val db: QueueDatabase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    private val pendingItems = arrayListOf<QueueItem>()

    @Synchronized
    fun enqueue(
        createdAt: Long = System.currentTimeMillis(),
        level: Int = 0,
        priority: Int = 0,
        requestClassName: String,
        responseClassName: String? = null,
        referenceId: String? = null,
        waitingForReferenceId: String? = null,
        waitingTags: List<WaitingTag>? = null,
        requestPayload: () -> Any
    ) = apply {
        val queueItem = QueueItem(
            createdAt = createdAt,
            level = level,
            priority = priority,
            referenceId = referenceId,
            waitingForReferenceId = waitingForReferenceId,
            requestId = UUID.randomUUID().toString(),

            requestClassName = requestClassName,
            responseClassName = responseClassName
        ).apply {
            this.waitingTags = waitingTags
            // The payload lambda is not run here. The JSON is built only when the provider is
            // invoked.
            this.requestJsonProvider = {
                gson.toJson(requestPayload.invoke())
            }
            pendingItems.add(this)
        }
    }

    suspend fun commit(): Unit = withContext(dispatcher) {
        synchronized(this@QueueBuffer) {
            // The snapshot and clear happen under the same lock as enqueue, so items added
            // meanwhile wait for the next commit. An empty buffer makes no database call.
            val list = pendingItems.toList()
            pendingItems.clear()
            if (list.isNotEmpty()) {
                db.queueItemDao.insertWithWaitingTags(db.waitingTagDao, list.map { QueueItemWithWaitingTags(it, it.waitingTags ?: emptyList()) })
            }
        }
    }

    suspend fun deleteWaitingTags(tag: String) =
        withContext(Dispatchers.IO) {
            val waitingTagDao = db.waitingTagDao
            waitingTagDao.findByName(tag)?.forEach {
                waitingTagDao.delete(it.waitingTag)
            }
        }

    suspend fun updateItemsWithTag(tag: String, transform: (BaseRequestPayload) -> BaseRequestPayload) =
        withContext(Dispatchers.IO) {
            val queueItemDao = db.queueItemDao
            val waitingTagDao = db.waitingTagDao
            // Rows without a linked queue item are skipped and keep their tag.
            waitingTagDao.findByName(tag)?.forEach { item ->
                val queueItem = item.queueItem ?: return@forEach
                // The stored class name picks the type used for parsing. The result must be a
                // BaseRequestPayload, or the cast throws.
                val request = gson.fromJson(
                    queueItem.requestJson,
                    Class.forName(queueItem.requestClassName)
                ) as BaseRequestPayload

                val result = transform(request)
                val newPayloadJson = gson.toJson(result)
                queueItemDao.updateRequestJson(newPayloadJson, queueItem.id)

                waitingTagDao.delete(item.waitingTag)
            }
        }
}
