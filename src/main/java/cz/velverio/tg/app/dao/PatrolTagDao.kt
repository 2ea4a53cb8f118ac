/*
 * Looks up PatrolTag rows and resolves the last used tag from the id stored in Preferences. Most
 * lookups ignore rows with a non-null DeletedAt. Lookups come in blocking, RxJava Single or Maybe,
 * and coroutine forms. The reactive and suspend forms move the query to the io scheduler or the IO
 * dispatcher, while findById, findByNfcTagId and findByServerId run on the caller's thread.
 */
package cz.velverio.tg.app.dao

import android.util.Log

import com.activeandroid.query.Select

import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.common.prefs.Preferences

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PatrolTagDao(
    private val preferences: Preferences
) : ObservableDao<PatrolTag>(), ServerModelDao<PatrolTag> {

    suspend fun findLastPatrolTag(): PatrolTag? {
        return withContext(Dispatchers.IO) {
            // A missing preference yields null without running a query. The stored id is converted
            // with toLong, and findById applies no DeletedAt filter, so here a deleted last tag is
            // still returned, whereas findLastMaybe filters it out.
            val id = preferences.lastPatrolTagId
            when(id) {
                null -> null
                else -> findById(id.toLong())
            }
        }
    }

    fun findById(id: Long?): PatrolTag? {
        // No DeletedAt filter applies, so soft-deleted rows are found too.
        return Select().from(PatrolTag::class.java).where("Id = ?", id).executeSingle()
    }

    /**
     * Find single alive [PatrolTag] entity with matching [nfcTagId].
     */
    fun findByNfcTagId(nfcTagId: String): PatrolTag? {
        return Select().from(PatrolTag::class.java)
            .where("TagId = ? AND DeletedAt IS NULL", nfcTagId)
            .executeSingle()
    }

    suspend fun suspendQueryPatrolTag(nfcTagId: String?): PatrolTag? {
        return withContext(Dispatchers.IO) {
            if (nfcTagId != null)
                findByNfcTagId(nfcTagId)
            else
                null
        }
    }

    fun findByServerId(serverId: Long): PatrolTag? {
        return Select().from(PatrolTag::class.java).where("ServerId = ? AND DeletedAt is NULL", serverId)
            .executeSingle()
    }

    fun findLastMaybe(): Maybe<PatrolTag> {
        val id = preferences.lastPatrolTagId
        return if (id != null) {
            // A list is fetched rather than a single row so that duplicates can be logged. For
            // example, two live rows with Id 7 log a warning and the first is emitted, while no
            // rows completes the Maybe empty.
            findByIdSingle(id.toLong()).flatMapMaybe { list ->
                if (list.size > 1) Log.w(TAG, "duplicate patrol tag results for id=$id results=$list")
                if (list.isEmpty()) Maybe.empty() else Maybe.just(list.first())
            }
        } else Maybe.empty()
    }

    /**
     * Get all [PatrolTag] entities with matching serverId. If there is no
     * such [PatrolTag] returns empty [List]. If there is more than one
     * [PatrolTag] returns them all in [List].
     */
    override fun getByServerId(serverId: Long): Single<List<PatrolTag>> {
        return Single.fromCallable { selectByServerId(serverId) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Get alive [PatrolTag] entities with matching id.
     */
    private fun findByIdSingle(id: Long): Single<List<PatrolTag>> {
        return Single.fromCallable { selectById(id) }
            .subscribeOn(Schedulers.io())
    }

    companion object {
        private val TAG = PatrolTagDao::class.java.simpleName
    }

    private fun selectByServerId(id: Long) =
        Select().from(PatrolTag::class.java).where("ServerId = ?", id).and("DeletedAt is null")
            .execute<PatrolTag>()

    private fun selectById(id: Long) =
        Select().from(PatrolTag::class.java).where("Id = ?", id).and("DeletedAt is null").execute<PatrolTag>()
}
