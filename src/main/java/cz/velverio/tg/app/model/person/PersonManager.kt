/*
 * Downloads the person list from the server page by page and merges it into the local database
 * inside one transaction. Read queries are passed straight to the DAO. While pages load, each
 * result from the page helper is emitted to the collector. Before the merge, every stored person
 * is marked deleted. The mark is then cleared on each person the server returned, so people
 * missing from the download stay flagged. Download progress is shared through a state flow that
 * each call resets.
 */
package cz.velverio.tg.app.model.person

import android.util.Log
import com.activeandroid.ActiveAndroid
import com.activeandroid.query.Select
import com.activeandroid.query.Update
import cz.velverio.tg.app.dao.PersonDao
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.service.PersonApi
import cz.velverio.tg.app.utils.RetrofitUtils
import cz.velverio.tg.app.utils.paginationSync
import cz.velverio.tg.common.Progress
import io.reactivex.Single
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow

/**
 * This class is a wrapper around Person / PersonApi / PersonDao, it manages data exchange between
 * those objects
 */
class PersonManager(
    private val personApi: PersonApi,
    private val personDao: PersonDao
) {
    companion object {
        val TAG: String = PersonManager::class.java.simpleName
    }

    /**
     * Reset to null at the start of each download and handed to RetrofitUtils.getOnePage, which
     * receives it with every page request.
     */
    private val _downloadingProgress = MutableStateFlow<Progress?>(null)
    val downloadingProgress: StateFlow<Progress?>
        get() = _downloadingProgress

    fun downloadPersonList(name: String?): Flow<Result2<List<Person>>> = flow {
        Log.d(TAG, "downloadPersonList from '$name'")
        _downloadingProgress.value = null
        emit(Result2.loading())
        val personList = mutableListOf<Person>()
        // Pages accumulate in personList. The returned flag is treated as a network error below,
        // and each result the page helper passes back is forwarded to the collector.
        val networkError = paginationSync { currentPage, perPage ->
            RetrofitUtils.getOnePage(
                "person",
                name,
                personApi::list,
                currentPage,
                perPage,
                _downloadingProgress,
                personList
            ) { result ->
                emit(result)
            }
        }
        // On error nothing is written to the database and no success result is emitted.
        if (networkError) {
            Log.d(TAG, "Error")
            emit(Result2.error("Error"))
        } else {
            ActiveAndroid.beginTransaction()
            try {
                // reset "deleted" attribute before import
                val now = Date().time
                // Every row gets DeletedAt set to the same timestamp, including rows already
                // marked. Only rows matched below are cleared back to null, so after commit just
                // the persons absent from this download keep a timestamp.
                Update(Person::class.java).set("DeletedAt = ?", now).execute()
                personList.forEach {
                    // Entries with a serverId of 0 or below are not stored, though they remain in
                    // the list emitted on success.
                    if (it.serverId < 1) {
                        // server id has to be defined
                        Log.w(TAG, "skip $it")
                        return@forEach
                    }
                    // Lookup by serverId lets an existing row be updated in place with the
                    // downloaded fields. Only unknown server ids are inserted as new rows.
                    val p =
                        Select().from(Person::class.java).where("ServerId = ?", it.serverId)
                            .executeSingle<Person>()
                    if (p != null) {
                        with(p) {
                            deletedAt = null
                            firstName = it.firstName
                            lastName = it.lastName
                            email = it.email
                            voicePhoneNumber = it.voicePhoneNumber
                            smsPhoneNumber = it.smsPhoneNumber
                            patrolPin = it.patrolPin
                            loginCardTagId = it.loginCardTagId
                            attendanceCardTagId = it.attendanceCardTagId
                            assetCheckoutEnabled = it.assetCheckoutEnabled
                            visitEnabled = it.visitEnabled
                            personalNumber = it.personalNumber
                            note = it.note
                        }
                        p.create()
                        Log.d(TAG, "p: ${p.toString()}")
                    } else {
                        it.deletedAt = null
                        it.create()
                        Log.d(TAG, "it: ${it.toString()}")
                    }
                }
                ActiveAndroid.setTransactionSuccessful()
            } finally {
                ActiveAndroid.endTransaction()
                // Runs after the transaction ends, whether or not it committed, and emits the
                // whole downloaded list.
                emit(Result2.success(personList))
            }
        }

    }

    /**
     * These queries return RxJava Singles directly from PersonDao, with no transformation.
     */
    fun getAll(): Single<List<Person>> = personDao.selectAllActive()
    fun getAllForVisits(): Single<List<Person>> = personDao.findVisitEnabled()
    fun getAllWithPinOrCard(): Single<List<Person>> = personDao.findLoginEnabled()
    fun getOnlyAttendance(): Single<Boolean> = personDao.checkAttendanceWithoutLoginSingle()

    fun getPersonByServerId(id: Long): Single<List<Person>> = personDao.getByServerId(id)
}
