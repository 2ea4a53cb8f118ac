/*
 * Looks up the most recent patrol tag in PatrolTagDao after a one-second suspension and returns
 * it, possibly null, wrapped in a successful Result2.
 */
package cz.velverio.tg.app.repo.patrol

import cz.velverio.tg.app.dao.PatrolTagDao
import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.repo.Result2

import kotlinx.coroutines.delay

class PatrolTagManagerImpl(
    private val patrolTagDao: PatrolTagDao
) : PatrolTagManager {
    override suspend fun findLastPatrolTag(): Result2<PatrolTag?> {
        delay(1000L)
        val patrolTag = patrolTagDao.findLastPatrolTag()
        return Result2.success(patrolTag)
    }
}
