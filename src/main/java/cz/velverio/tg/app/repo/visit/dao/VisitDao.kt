/*
 * Room DAO for the Visit and VisitCard tables, with plain queries, inserts, updates and deletes
 * plus two @Transaction default methods that chain them. replaceVisitCards merges a server
 * snapshot of cards and their visits into local rows, keeping any local visit whose queuedAt is
 * set. updateServerId first changes a QueueObjectLinkDao row, then reads that link back to find
 * which local Visit gets the server id. Calls run in declaration order inside one transaction, so
 * a failure rolls back every step.
 */
package cz.velverio.tg.app.repo.visit.dao

import android.util.Log
import androidx.annotation.Nullable
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import cz.velverio.tg.app.repo.queue.dao.QueueObjectLinkDao
import cz.velverio.tg.app.repo.visit.entity.Visit
import cz.velverio.tg.app.repo.visit.entity.VisitCard
import cz.velverio.tg.app.repo.visit.entity.VisitCardWithVisits
import kotlinx.coroutines.flow.Flow

@Dao
interface VisitDao {

    /**
     * Room re-emits this LiveData whenever the Visit table changes, so observers see later inserts
     * and deletes without calling again.
     */
    @Query("SELECT * FROM Visit")
    fun getAll(): LiveData<Array<Visit>>

    @Transaction
    @Query("SELECT * FROM VisitCard ORDER BY name ASC")
    suspend fun getAllVisitCardsWithVisitsOrderByName(): List<VisitCardWithVisits>

    @Transaction
    @Query("SELECT * FROM VisitCard")
    fun getAllVisitCardsWithVisits(): List<VisitCardWithVisits>

    @Transaction
    @Query("SELECT * FROM VisitCard")
    suspend fun getAllVisitCardsWithVisitsSuspending(): List<VisitCardWithVisits>

    /**
     * The Flow emits a fresh list each time a table used by the relation changes.
     */
    @Transaction
    @Query("SELECT * FROM VisitCard")
    fun getAllFlow(): Flow<List<VisitCardWithVisits>>

    /**
     * Not suspending, so callers must already be off the main thread; replaceVisitCards calls it
     * from inside its own transaction.
     */
    @Transaction
    @Query("SELECT * FROM VisitCard WHERE serverId = :serverId LIMIT 1")
    fun getVisitCardByServerId(serverId: Long): VisitCardWithVisits?

    @Nullable
    @Query("SELECT * FROM Visit WHERE serverId = :serverId LIMIT 1")
    fun getVisitByServerId(serverId: Long): Visit?

    @Nullable
    @Query("SELECT * FROM Visit WHERE localId = :localId LIMIT 1")
    fun getByLocalId(localId: Long): Visit?

    @Query("SELECT * FROM VisitCard")
    suspend fun getVisitCardIds(): List<VisitCard>

    @Query("SELECT * FROM VisitCard WHERE serverId IN (:serverIds)")
    suspend fun selectVisitCardByServerId(serverIds: List<Long>): List<VisitCardWithVisits>

    @Transaction
    @Query("SELECT * FROM VisitCard WHERE tagId = :tagId LIMIT 1")
    suspend fun getVisitCardByTagId(tagId: String): VisitCardWithVisits

    /**
     * REPLACE removes any row with a conflicting key and inserts the new one, so the whole list
     * overwrites matching local rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllVisits(visits: List<Visit>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllVisitCards(visitCards: List<VisitCard>)

    /**
     * IGNORE leaves an existing conflicting row untouched and returns -1 instead of a row id;
     * replaceVisitCards relies on this when it inserts server visits.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertVisit(visit: Visit): Long

    /**
     * Unlike insertVisit, this variant overwrites a conflicting row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertVisitSuspending(visit: Visit): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertVisitCard(visitCard: VisitCard): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertVisitCardSuspending(visitCard: VisitCard): Long

    @Delete
    suspend fun deleteVisitCard(visitCard: VisitCard)

    @Delete
    suspend fun deleteVisit(visit: Visit)

    @Update
    suspend fun updateVisit(visit: Visit)

    @Update
    suspend fun updateVisitCard(visitCard: VisitCard)

    @Query("DELETE FROM Visit")
    fun deleteAllVisits()

    @Query("DELETE FROM VisitCard")
    fun deleteAllVisitCards()

    /**
     * An empty list matches no rows, so nothing is deleted.
     */
    @Query("DELETE FROM Visit WHERE serverId IN (:serverIds)")
    suspend fun deleteVisitByServerId(serverIds: List<Long>)

    @Query("DELETE FROM VisitCard WHERE serverId IN (:serverIds)")
    suspend fun deleteVisitCardByServerId(serverIds: List<Long>)

    // update targeted person in LOCAL.QUEUED Visit object
    @Query("UPDATE Visit SET queuedAt = :queuedAt WHERE localId = :id AND serverId IS null")
    fun updateQueuedAt(id: Long, queuedAt: Long?)

    // update serverId in Inserted Visit object
    @Nullable
    @Query("UPDATE Visit SET serverId = :serverId WHERE localId = :localId")
    fun updateServerId(serverId: Long, localId: Long)

    // update serverId in Inserted Visit object
    @Query("UPDATE Visit SET serverId = :serverId WHERE visitCardServerId = :visitCardServerId")
    fun updateServerIdByVisitCardServerId(visitCardServerId: Long, serverId: Long)

    /**
     * Example: localId 5 and serverId 42 first update the "Visit" link; the link read back by id 5
     * gives the Visit localId, and that Visit's serverId becomes 42.
     */
    @Transaction
    fun updateServerId(queueObjectLinkDao: QueueObjectLinkDao, localId: Long, serverId: Long) {
        queueObjectLinkDao.updateServerIdById("Visit", localId, serverId)
        val link = queueObjectLinkDao.getById(localId)
        val actualVisitId = link?.localId
        // With no link, or a link without localId, the Visit table is left unchanged; the link
        // update above is still kept.
        if (actualVisitId == null) {
            Log.d(TAG, "--> updating failed, link.objectId is null")
            return
        }
        Log.d(TAG, "--> updating actual object: $actualVisitId")
        updateServerId(serverId, actualVisitId)
    }

    /**
     * Each pair is a server card with its optional visit. The method deletes local cards the
     * server no longer has, inserts cards new to the server, and refreshes cards present on both
     * sides, except that any local visit with queuedAt set is kept as is.
     */
    @Transaction
    suspend fun replaceVisitCards(list: List<Pair<VisitCard, Visit?>>) {
        val replaceStart = System.currentTimeMillis()
        var progress = 0

        // Duplicate server ids collapse in this set, but the loop below still visits every pair.
        val serverIds = list.map { it.first.serverId }.toSet()

        val localList = getAllVisitCardsWithVisitsSuspending()
        val localIds = localList.map { visitCardWithVisits -> visitCardWithVisits.visitCard.serverId }.toSet()

        // Example: server ids {1,2} and local ids {2,3} give serverMinusLocal {1},
        // localMinusServer {3} and intersection {2}.
        val serverMinusLocal = serverIds.minus(localIds)
        val localMinusServer = localIds.minus(serverIds)
        val intersection = localIds.intersect(serverIds)

        // One step for each server pair and one for each stale local card, so progress ends
        // exactly at max.
        val max = list.size + localMinusServer.size
        Log.d(TAG, "Processing start, total: $max")

        // Cards the server dropped; a card survives only if its first visit is queued.
        for (id in localMinusServer) {
            progress++
            Log.d(TAG, "Processing MINUS - delete everything but queued Visit objects, progress: $progress / $max")
            val visits = getVisitCardByServerId(id)
            Log.d(TAG, "- got local: $visits")
            val refreshedVisitCard = visits?.visitCard
            // Only the first related visit is checked, so any further visits on the card are not
            // considered here.
            val refreshedVisit = visits?.visits?.firstOrNull()
            if (refreshedVisit == null) {
                Log.d(TAG, "- leaf visit card, no need to keep it: $refreshedVisitCard")
                if (refreshedVisitCard != null) {
                    deleteVisitCard(refreshedVisitCard)
                }
            } else {
                // A non-null queuedAt marks a local visit still waiting to be sent, so neither row
                // is removed.
                if (refreshedVisit.queuedAt == null) {
                    Log.d(TAG, "- no queued local visit, visit card can be deleted: $refreshedVisitCard")
                    deleteVisit(refreshedVisit)
                    if (refreshedVisitCard != null) {
                        deleteVisitCard(refreshedVisitCard)
                    }
                } else {
                    Log.d(TAG, "- queued local visit, keep both visit card and visit")
                }
            }
        }

        for ((refreshedVisitCard, refreshedVisit) in list) {
            progress++
            Log.d(TAG, "Processing SERVER - insert everything except queued Visit objects, progress: $progress / $max")
            // The card is new locally; the card insert replaces on conflict, but the visit insert
            // is ignored if a matching row already exists.
            if (serverMinusLocal.contains(refreshedVisitCard.serverId)) {
                // just insert this, there is no local visit equivalent
                Log.d(TAG, "- just insert it: $refreshedVisitCard")
                insertVisitCard(refreshedVisitCard)
                if (refreshedVisit != null) {
                    Log.d(TAG, "- and it's visit: $refreshedVisit")
                    insertVisit(refreshedVisit)
                }
            } else if (intersection.contains(refreshedVisitCard.serverId)) {
                // conflict, either update or sync queued
                val visitCardWithVisits = getVisitCardByServerId(refreshedVisitCard.serverId)
                Log.d(TAG, "- conflict with local: $visitCardWithVisits")
                val visitCard = visitCardWithVisits?.visitCard
                val visit = visitCardWithVisits?.visits?.firstOrNull()
                // The local card has no visit, so server card data wins and any server visit is
                // added.
                if (visit == null) {
                    Log.d(TAG, "- empty local visit card, no need to keep it: $visitCard")
                    Log.d(TAG, "- applying server data: $refreshedVisitCard")
                    if (visitCard == null) {
                        Log.d(TAG, "- no local visit card existing --insert-> $refreshedVisitCard")
                        insertVisitCard(refreshedVisitCard)
                    } else if (visitCard.name == refreshedVisitCard.name && visitCard.tagId == refreshedVisitCard.tagId) {
                        Log.d(TAG, "- the same visit card data, no need to update")
                    } else {
                        Log.d(TAG, "- there is a difference --update-> $visitCard --> $refreshedVisitCard")
                        val updated = visitCard.copy(
                            name = refreshedVisitCard.name,
                            tagId = refreshedVisitCard.tagId
                        )
                        updateVisitCard(updated)
                    }
                    if (refreshedVisit != null) {
                        Log.d(TAG, "- and new server Visit --insert-> $refreshedVisit")
                        insertVisit(refreshedVisit)
                    }
                } else {
                    // An unqueued local visit takes the server values, while a queued one is left
                    // for the queue to send.
                    if (visit.queuedAt == null) {
                        Log.d(TAG, "- no queued local visit, copying data from server: $visit --update-> $refreshedVisit")
                        if (visitCard == null) {
                            insertVisitCard(refreshedVisitCard)
                        } else {
                            val updatedVisitCard = visitCard.copy(
                                name = refreshedVisitCard.name,
                                tagId = refreshedVisitCard.tagId
                            )
                            updateVisitCard(updatedVisitCard)
                        }
                        // The server has no visit for this card, so the stale local one is
                        // removed.
                        if (refreshedVisit == null) {
                            deleteVisit(visit)
                        } else {
                            // copy keeps localId and every field not listed, so the row is updated
                            // in place rather than re-inserted.
                            val updatedVisit = visit.copy(
                                serverId = refreshedVisit.serverId,
                                visitCardServerId = refreshedVisit.visitCardServerId,
                                _type = refreshedVisit._type,
                                version = refreshedVisit.version,
                                name = refreshedVisit.name,
                                licensePlate = refreshedVisit.licensePlate,
                                company = refreshedVisit.company,
                                phoneNumber = refreshedVisit.phoneNumber,
                                entryWeight = refreshedVisit.entryWeight,
                                returnWeight = refreshedVisit.returnWeight,
                                checkInOccurred = refreshedVisit.checkInOccurred,
                                checkOutOccurred = refreshedVisit.checkOutOccurred,
                                expectedCheckOut = refreshedVisit.expectedCheckOut,
                                hostFirstName = refreshedVisit.hostFirstName,
                                hostLastName = refreshedVisit.hostLastName
                            )
                            updateVisit(updatedVisit)
                        }
                    } else {
                        Log.d(TAG, "- queued local visit, keep both visit card and visit")
                    }
                }
            }
        }

        // Elapsed milliseconds are logged only; nothing else uses them.
        val end = System.currentTimeMillis()
        Log.d(TAG, "Processing finish")
        Log.d(TAG, "Time for replace: ${end - replaceStart}")
    }

    companion object {
        /**
         * Log tag is the interface's fully qualified class name.
         */
        private val TAG: String = VisitDao::class.java.name
    }
}
