/*
 * Queries and deletes Person rows through ActiveAndroid. Every lookup except selectAll treats a
 * non-null DeletedAt as deleted. Blocking select methods are wrapped either by RxJava Singles
 * subscribed on the io scheduler or by suspend functions on the IO dispatcher. findByServerId
 * builds on getByServerId and turns an empty result into an EntityNotFound error.
 * checkAttendanceWithoutLogin uses raw SQL to report whether live attendance cards exist while no
 * live person has a PIN or a login card.
 */
package cz.velverio.tg.app.dao

import com.activeandroid.ActiveAndroid
import com.activeandroid.query.Delete
import com.activeandroid.query.Select

import cz.velverio.tg.app.model.Person

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PersonDao : ObservableDao<Person>(), ServerModelDao<Person> {

    companion object {
        private val TAG = PersonDao::class.java.simpleName
    }

    fun selectByServerId(serverId: Long): List<Person> {
        return Select().from(Person::class.java)
            .where("ServerId = ?", serverId)
            .and("DeletedAt is null")
            .execute()
    }

    suspend fun suspendQueryByServerId(serverId: Long): Person? {
        return withContext(Dispatchers.IO) {
            // If several live rows share the ServerId, the first is returned; if there are none,
            // the result is null.
            selectByServerId(serverId).firstOrNull()
        }
    }

    override fun getByServerId(serverId: Long): Single<List<Person>> {
        return Single.fromCallable { selectByServerId(serverId) }
            .subscribeOn(Schedulers.io())
    }

    fun selectAll(): List<Person> {
        // Includes soft-deleted persons, unlike the other selects.
        return Select().from(Person::class.java).execute()
    }

    fun selectById(id: Long): List<Person> {
        return Select().from(Person::class.java).where("DeletedAt is null AND Id = ?", id).execute()
    }

    /**
     * Find single Person entry by its `serverId`. If entry with `serverId` is not
     * present, then [EntityNotFound] error is emitted via [Single].
     */
    fun findByServerId(serverId: Long): Single<Person> {
        // flatMap keeps the io-scheduled query and converts its list, so subscribers receive
        // either one Person or an error, never a list.
        return this.getByServerId(serverId).flatMap { list -> toSingleOrNotFound(serverId, list) }
    }

    /**
     * Duplicates are not rejected: with two matches the first is emitted. The criteria map in the
     * error mirrors the query's filters.
     */
    private fun toSingleOrNotFound(serverId: Long, list: List<Person>): SingleSource<Person> {
        if (list.isEmpty()) {
            return Single.error(
                EntityNotFound(Person::class.java, mapOf("DeletedAt" to "null", "ServerId" to serverId))
            )
        }
        return Single.just(list.first())
    }

    fun selectAllActive(): Single<List<Person>> {
        return Single.fromCallable { selectActive() }
            .subscribeOn(Schedulers.io())
    }

    private fun selectActive() =
        Select().from(Person::class.java).where("DeletedAt is null").orderBy("LastName").execute<Person>()

    fun findByLoginCard(cardNumber: String): Single<List<Person>> {
        return Single.fromCallable { selectByLoginCard(cardNumber) }
            .subscribeOn(Schedulers.io())
    }

    fun selectByLoginCard(cardNumber: String): List<Person> {
        return Select().from(Person::class.java).where("DeletedAt is null AND LoginCardTagId = ?", cardNumber)
            .execute()
    }

    suspend fun suspendQueryByAttendanceCard(cardNumber: String): Person? {
        return withContext(Dispatchers.IO) {
            // Returns the first live person holding this attendance card, or null when none does.
            Select().from(Person::class.java)
                .where("DeletedAt is null AND AttendanceCardTagId = ?", cardNumber).execute<Person>().firstOrNull()
        }
    }

    suspend fun suspendQueryByLoginCard(cardNumber: String): List<Person> {
        return withContext(Dispatchers.IO) {
            selectByLoginCard(cardNumber)
        }
    }

    fun findVisitEnabled(): Single<List<Person>> {
        return Single.fromCallable { selectVisitEnabled() }
            .subscribeOn(Schedulers.io())
    }

    private fun selectVisitEnabled(): List<Person> {
        val visitPersons = Select().from(Person::class.java).where("DeletedAt is null AND VisitEnabled=?", true)
            .orderBy("LastName").execute<Person>()

        return visitPersons
    }

    /**
     * Emits `true` when some alive person has an attendance card and no alive
     * person has a PIN or a login card.
     */
    fun checkAttendanceWithoutLoginSingle(): Single<Boolean> {
        return Single.fromCallable { checkAttendanceWithoutLogin() }
            .subscribeOn(Schedulers.io())
    }

    private fun checkAttendanceWithoutLogin(): Boolean {
        // The outer exists is 1 when some live person has an attendance card, and the not exists
        // clause is 1 only when no live person has a PIN or a login card. For example, one
        // attendance-only person plus one person with a PIN gives 1 AND 0, so the result is false.
        return ActiveAndroid.getDatabase()
            .rawQuery(
                "select exists ("
                    + "select 1 from persons"
                    // persons with AttendanceCardTagId
                    + " where DeletedAt is null AND AttendanceCardTagId is not null"
                    + ")"
                    // except persons with PIN or LoginCardTagId
                    + " AND not exists (select 1 from persons where DeletedAt is null AND"
                    + " (Pin is not null OR LoginCardTagId is not null)"
                    + ")", Array(0) { _ -> "" }
            ).use {
                // A select exists query returns exactly one row, so column 0 holds 0 or 1, and use
                // closes the cursor afterwards.
                it.moveToFirst()
                it.getLong(0) == 1L
            }
    }

    fun findLoginEnabled(): Single<List<Person>> {
        return Single.fromCallable { selectLoginEnabled() }
            .subscribeOn(Schedulers.io())
    }

    private fun selectLoginEnabled(): List<Person> {
        val loginEnabledPersons = Select().from(Person::class.java)
            .where("DeletedAt is null AND (Pin is not null OR LoginCardTagId is not null)")
            .orderBy("LastName").execute<Person>()

        return loginEnabledPersons
    }

    /**
     * Removes the given [Person] row from the database.
     */
    fun delete(person: Person) {
        // This is a hard delete matched by local Id, not a DeletedAt mark.
        Delete().from(Person::class.java).where("Id = ?", person.id).execute<Person>()
    }

}
