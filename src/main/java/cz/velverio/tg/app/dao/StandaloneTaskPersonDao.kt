package cz.velverio.tg.app.dao

import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import cz.velverio.tg.app.model.StandaloneTaskPerson
import io.reactivex.Single

/**
 * Database access object for [StandaloneTaskPerson].
 */
class StandaloneTaskPersonDao : ObservableDao<StandaloneTaskPerson>(), ServerModelDao<StandaloneTaskPerson> {

    /**
     * Insert a StandaloneTaskPerson.
     *
     * @return Id of the StandaloneTaskPerson.
     */
    fun insert(standaloneTaskPerson: StandaloneTaskPerson): Long {
        // The value returned by create() is passed on as the row id.
        return standaloneTaskPerson.create()
    }

    /**
     * Delete all StandaloneTaskPersons for given StandaloneTask ID.
     */
    fun deleteByStandaloneTask(standaloneTaskId: Long) {
        // Removes the rows outright instead of setting DeletedAt, so they are not found by any
        // later query.
        Delete().from(StandaloneTaskPerson::class.java)
                .where("StandaloneTask = ?", standaloneTaskId)
                .execute<StandaloneTaskPerson>()
    }

    /**
     * Delete all StandaloneTaskPersons.
     */
    fun deleteAll() {
        // No where clause, so every row in the table is removed.
        Delete().from(StandaloneTaskPerson::class.java).execute<StandaloneTaskPerson>()
    }

    /**
     * Get StandaloneTaskPersons with given server ID.
     * @return List of StandaloneTaskPersons that are not deleted.
     */
    override fun getByServerId(serverId: Long): Single<List<StandaloneTaskPerson>> {
        // No scheduler is set here, so the query runs on whichever thread subscribes. Deleted rows
        // are skipped.
        return Single.fromCallable {
            Select()
                    .from(StandaloneTaskPerson::class.java)
                    .where("ServerId = ?", serverId)
                    .and("DeletedAt is null")
                    .execute<StandaloneTaskPerson>()
        }
    }

    companion object {
        private val TAG = StandaloneTaskPersonDao::class.java.simpleName
    }

}
