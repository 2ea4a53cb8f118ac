/*
 * Fills in a standalone task's patrol tag, patrol definition and status type, then rebuilds its
 * assigned-person links, all through one Single. Each dependency resolver sets its field on the
 * task through a callback. The person step uses the DTO's assignee ids to write link rows that
 * point at locally stored persons.
 */
package cz.velverio.tg.app.resolver

import android.util.Log
import cz.velverio.tg.app.dao.PersonDao
import cz.velverio.tg.app.dao.StandaloneTaskPersonDao
import cz.velverio.tg.app.model.StandaloneTask
import cz.velverio.tg.app.model.StandaloneTaskPerson
import cz.velverio.tg.app.repo.task.dto.StandaloneTaskDto
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Resolves the dependencies of a [StandaloneTask]: patrol tag, patrol definition, status type
 * and assigned persons.
 *
 * @param patrolDefinitionResolver resolver of the patrol definition
 * @param patrolTagResolver resolver of the patrol tag
 * @param personDao dao used to look up assigned persons
 * @param statusTypeResolver resolver of the status type
 * @param standaloneTaskPersonDao dao storing the task's assigned persons
 */

class StandaloneTaskResolver(
    private val patrolDefinitionResolver: PatrolDefinitionResolver,
    private val patrolTagResolver: PatrolTagResolver,
    private val personDao: PersonDao,
    private val statusTypeResolver: StandaloneTaskStatusTypeResolver,
    private val standaloneTaskPersonDao: StandaloneTaskPersonDao,
) {
    companion object {
        private val TAG = StandaloneTaskResolver::class.java.simpleName
    }

    /**
     * A null or non-positive server id sets that field to null right away, when resolve is called,
     * not when the result is subscribed.
     */
    fun resolve(standaloneTask: StandaloneTask, standaloneTaskDto: StandaloneTaskDto): Single<Unit> {

        // concat starts each source only after the previous one completes, so the person links are
        // written after the three lookups; last(Unit) emits Unit once the chain completes without
        // error.
        return Maybe.concat(
            patrolTagResolver
                .resolveWithDependency(standaloneTask.patrolTagServerId, applyDependency = { standaloneTask.patrolTag = it })
                .onErrorResumeNext { throwable: Throwable ->
                    Log.w(TAG,"[standalone task] Error resolving patrol tag: ${throwable.message}")
                    // Turning the error into empty lets the later steps still run, and the task
                    // field keeps its earlier value.
                    Maybe.empty()
                },
            patrolDefinitionResolver
                .resolveWithDependency(standaloneTask.patrolDefinitionServerId, applyDependency = { standaloneTask.patrolDefinition = it })
                .onErrorResumeNext { throwable: Throwable ->
                    Log.w(TAG,"[standalone task] Error resolving patrol definition: ${throwable.message}")
                    Maybe.empty()
                },
            statusTypeResolver
                .resolveWithDependency(standaloneTask.statusServerId, applyDependency = { standaloneTask.statusType = it })
                .onErrorResumeNext { throwable: Throwable ->
                    Log.w(TAG,"[standalone task] Error resolving status type: ${throwable.message}")
                    Maybe.empty()
                },
            Maybe.fromCallable<Unit> {
                // Old links are deleted first, so a repeated resolve replaces the assignees rather
                // than duplicating them; a null assignee list leaves none. Errors here are not
                // caught and fail the returned Single.
                standaloneTaskPersonDao.deleteByStandaloneTask(standaloneTask.id.toLong())
                standaloneTaskDto.assigneeServerIds?.forEach { personServId ->
                    val standaloneTaskPerson = StandaloneTaskPerson()
                    standaloneTaskPerson.standaloneTask = standaloneTask
                    // An assignee id with no local person still gets a link, with a null person.
                    standaloneTaskPerson.person = personDao.selectByServerId(personServId.toLong()).firstOrNull()
                    standaloneTaskPersonDao.insert(standaloneTaskPerson)
                }
            }
        ).last(Unit)
    }
}
