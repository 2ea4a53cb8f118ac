/*
 * Reads PatrolDefinition rows through ActiveAndroid queries and skips soft-deleted rows, which
 * have a non-null DeletedAt. The plain select methods run on the calling thread. getByServerId
 * wraps one of them in an RxJava Single on the io scheduler, and suspendQueryByPatrolTag runs the
 * tag query on the IO dispatcher, so callers can reach the same queries in blocking, reactive or
 * coroutine form.
 */
package cz.velverio.tg.app.dao

import com.activeandroid.query.Select

import cz.velverio.tg.app.model.PatrolDefinition
import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.model.PersonPatrolDefinition

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PatrolDefinitionDao : ObservableDao<PatrolDefinition>(), ServerModelDao<PatrolDefinition> {

    companion object {
        private val TAG = PatrolDefinitionDao::class.java.simpleName
    }

    private fun selectByServerId(serverId: Long): List<PatrolDefinition> {
        return Select().from(PatrolDefinition::class.java)
            .where("ServerId = ?", serverId)
            .and("DeletedAt is null")
            .execute()
    }

    override fun getByServerId(serverId: Long): Single<List<PatrolDefinition>> {
        // fromCallable defers the query until subscription, so building the Single alone never
        // touches the database.
        return Single.fromCallable { selectByServerId(serverId) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Returns list of PatrolDefinitions using given [PatrolTag] and [Person].
     */
    fun selectByPatrolTag(patrolTag: PatrolTag, person: Person?): List<PatrolDefinition> {
        return Select()
            .from(PatrolDefinition::class.java).`as`("pd")
            .where("pd.FirstPatrolTagServerId = ?", patrolTag.serverId)
            .and("pd.DeletedAt is null")
            .apply {
                // When a person is given, the inner join on PersonPatrolDefinition keeps only
                // definitions linked to that person's id. With null, every live definition for the
                // tag is returned.
                person?.let {
                    this.innerJoin(PersonPatrolDefinition::class.java).`as`("ppd")
                        .on("pd.Id = ppd.PatrolDefinition")
                        .and("ppd.Person = ?", person.id)
                }
            }
            .orderBy("pd.Name")
            .execute()
    }

    fun findByServerIdSingle(serverId: Long): PatrolDefinition? {
        // executeSingle yields null when no live row has this ServerId.
        return Select().from(PatrolDefinition::class.java)
            .where("ServerId = ?", serverId)
            .and("DeletedAt is null")
            .executeSingle()
    }

    suspend fun suspendQueryByPatrolTag(patrolTag: PatrolTag, person: Person?): List<PatrolDefinition> {
        return withContext(Dispatchers.IO) {
            selectByPatrolTag(patrolTag, person)
        }
    }

}
