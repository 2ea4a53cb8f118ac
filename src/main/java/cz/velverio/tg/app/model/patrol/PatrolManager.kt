/*
 * Thin facade over PatrolDao: each method forwards straight to one DAO call and returns its RxJava
 * Single unchanged, so subscription, threading and error handling are left to the caller.
 */
package cz.velverio.tg.app.model.patrol

import cz.velverio.tg.app.dao.PatrolDao
import cz.velverio.tg.app.model.FormDefinition
import cz.velverio.tg.app.model.PatrolDefinition
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.model.Person

import io.reactivex.Single

class PatrolManager(private val patrolDao: PatrolDao) {
    fun getFormDefinitionPatrolTagList(): Single<Map<Long, MutableList<FormDefinition>>> {
        return patrolDao.loadFormTagsByTag()
    }

    fun getPatrolDefinitionList(person: Person): Single<List<PatrolDefinition>> {
        return patrolDao.loadDefinitions(person)
    }

    fun deleteSuspendedPatrols(): Single<String> {
        return patrolDao.deleteSuspendedAsync()
    }

    /**
     * Both flags default to false and are passed through as given; how they filter instances is
     * decided by the DAO.
     */
    fun getCurrentPatrolList(suspended: Boolean = false, finished: Boolean = false): Single<List<PatrolInstance>> {
        return patrolDao.loadAllInstances(suspended, finished)
    }

    companion object {
        val TAG: String = PatrolManager::class.java.simpleName
    }
}
