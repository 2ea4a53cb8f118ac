/*
 * Records an outgoing HTTP request and its response body as a row in a Room table, trims the table
 * to the newest rows, and passes reads and deletes straight to the DAO. insertAndDeleteOld
 * launches in the application scope, so the write is not tied to the caller's lifetime. The insert
 * and the trim run in that order inside one coroutine.
 */
package cz.velverio.tg.app.repo.unipetrol

import cz.velverio.tg.app.repo.unipetrol.dao.UnipetrolRejectedRequestDao
import cz.velverio.tg.app.repo.unipetrol.entity.UnipetrolRejectedRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import okhttp3.Request

class UnipetrolManager(private val applicationScope: CoroutineScope, private val rejectedRequestDao: UnipetrolRejectedRequestDao) {

    suspend fun deleteRequest(request: UnipetrolRejectedRequest) {
        rejectedRequestDao.delete(request)
    }

    fun getAllRequests(): Flow<List<UnipetrolRejectedRequest>> {
        return rejectedRequestDao.getAll()
    }

    suspend fun countRequests(): Int {
        return rejectedRequestDao.count()
    }

    /**
     * Returns the launched Job so a caller can wait for it. The timestamp is the wall-clock time
     * at launch, and deleteOld orders rows by it.
     */
    fun insertAndDeleteOld(request: Request, responseBody: String) : Job {
        return applicationScope.launch {
            rejectedRequestDao.insert(
                UnipetrolRejectedRequest(
                    timestamp = System.currentTimeMillis(),
                    method = request.method,
                    url = request.url.toString(),
                    response = responseBody
                )
            )
            rejectedRequestDao.deleteOld()
        }
    }

    companion object {
        private val TAG = UnipetrolManager::class.java.simpleName

        /**
         * Must stay const because the DAO's query annotation embeds it.
         */
        const val MAX_STORED_REQUESTS = 8
    }
}
