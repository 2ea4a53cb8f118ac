/*
 * Filters the DAO stream of unsent lone-worker warnings. Each emission is sorted by outdated
 * timestamp and split at the current time. Outdated warnings, plus every current warning except
 * the earliest created, are deleted, and the call waits for that deletion to finish. The current
 * warnings are then emitted sorted by creation time.
 */
package cz.velverio.tg.app.repo.loneworker

import android.util.Log

import cz.velverio.tg.app.dao.LoneWorkerWarningDao
import cz.velverio.tg.app.model.LoneWorkerWarning

import io.reactivex.Flowable
import io.reactivex.Single

class LoneWorkerManagerImpl(private val loneWorkerWarningDao: LoneWorkerWarningDao) : LoneWorkerManager {

    companion object {
        private val TAG = LoneWorkerManagerImpl::class.java.simpleName
    }

    /**
     * Observes non-sent [LoneWorkerWarning]s
     *
     * @return [Flowable] of the not yet outdated warnings sorted by creation time; outdated warnings and
     * all but the earliest created of the others are deleted
     */
    override fun observeLoneWorkerNotSentWarnings(): Flowable<List<LoneWorkerWarning>> {
        return loneWorkerWarningDao.observeUnsent()
            .doOnNext { newList -> newList.toString() }
            .map { newList ->
                // sort by outdated timestamp
                newList.sortedBy { loneWorkerWarning -> loneWorkerWarning.outdatedTimestamp }
            }
            .flatMapSingle { newList ->
                // see if we have received newly past warnings that should be dropped
                if (newList.isEmpty()) return@flatMapSingle Single.just(emptyList<LoneWorkerWarning>())
                val now = System.currentTimeMillis()
                val ignoreIdx = newList.indexOfFirst { loneWorkerWarning -> now < loneWorkerWarning.outdatedTimestamp }
                // When no warning lies in the future, the whole list counts as outdated. With
                // now=100 and outdated timestamps [50, 100, 150], the split index is 2, so the
                // warnings at 50 and 100 are outdated.
                val ignoreIdx2 = if (ignoreIdx == -1) newList.size else ignoreIdx

                val ignoreWarnings = newList.subList(0, ignoreIdx2)
                val continueWarnings = newList.subList(ignoreIdx2, newList.size).sortedBy { it.createdAt }

                // Only the earliest created current warning is kept out of the deletion.
                val dropWarnings = ignoreWarnings + if (continueWarnings.isEmpty()) emptyList() else continueWarnings.subList(1, continueWarnings.size)
                if (dropWarnings.isNotEmpty()) {
                    // Waits on the stream's thread until the DAO returns the deleted warnings.
                    val deletedWarnings = loneWorkerWarningDao.deleteAllAsync(dropWarnings).blockingGet()
                    for (deletedWarning in deletedWarnings) {
                        // A warning whose outdated timestamp equals now was dropped as outdated,
                        // but it is logged by the else branch.
                        if (deletedWarning.outdatedTimestamp < now) {
                            Log.w(TAG, "[lone-worker][pre-alarm] Detected and removed zombie pre-alarm (warning)! $deletedWarning")
                        } else {
                            Log.w(TAG, "[lone-worker][pre-alarm] Detected and removed additional pre-alarm (warning) during processing! $deletedWarning")
                        }
                    }
                }
                Single.just(continueWarnings)
            }
    }

}
