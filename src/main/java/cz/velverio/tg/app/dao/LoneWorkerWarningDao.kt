/*
 * Reads LoneWorkerWarning rows, where unsent means SentAt is null, as blocking lists and as Rx
 * streams. observeUnsent runs its query again each time the inherited change signal fires.
 * deleteAllAsync fires that signal after it deletes every model in its list, so the observers
 * refresh.
 */
package cz.velverio.tg.app.dao

import com.activeandroid.query.Select

import cz.velverio.tg.app.model.LoneWorkerWarning

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class LoneWorkerWarningDao : ObservableDao<LoneWorkerWarning>() {

    fun findUnsent(): List<LoneWorkerWarning> {
        return Select()
            .from(LoneWorkerWarning::class.java)
            .where("SentAt IS NULL")
            .execute()
    }

    fun deleteAllAsync(models: List<LoneWorkerWarning>): Single<List<LoneWorkerWarning>> {
        // Deletes inside one toSingle call, then returns the same list once the change signal has
        // fired.
        return performListSingle { models.forEach { it.delete() }; models }
    }

    fun observeUnsent(): Flowable<List<LoneWorkerWarning>> {
        return queryFlowable {
            Select()
                .from(LoneWorkerWarning::class.java)
                .where("SentAt IS NULL")
                .execute()
        }.doOnNext { }
    }

    fun findByIdAsync(id: Long): Single<List<LoneWorkerWarning>> {
        // Runs on the subscribing thread with no transaction and no change signal; existsById maps
        // an empty result to false.
        return Single.fromCallable {
            Select().from(LoneWorkerWarning::class.java).where("Id = ?", id).execute()
        }
    }

    fun existsById(id: Long): Single<Boolean> {
        return findByIdAsync(id).map { it.isNotEmpty() }
    }

    private fun loadUnsent(dao: LoneWorkerWarningDao): List<LoneWorkerWarning> {
        return dao.findUnsent()
    }
    fun loadUnsentAsync(): Single<List<LoneWorkerWarning>> {
        // subscribeOn moves the blocking findUnsent query onto the io scheduler.
        return Single.fromCallable { loadUnsent(this) }.subscribeOn(Schedulers.io())
    }

    companion object {
        private val TAG = LoneWorkerWarningDao::class.java.simpleName
    }
}
