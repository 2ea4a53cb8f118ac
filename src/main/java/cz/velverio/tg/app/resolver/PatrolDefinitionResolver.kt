package cz.velverio.tg.app.resolver

import cz.velverio.tg.app.dao.PatrolDefinitionDao
import cz.velverio.tg.app.model.PatrolDefinition
import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager
import cz.velverio.tg.common.prefs.Preferences
import cz.velverio.tg.common.remote.api.PatrolDefinitionApi
import cz.velverio.tg.common.remote.dto.PatrolDefinitionDto
import io.reactivex.Single
import retrofit2.Response

/**
 * Resolves or fetches PatrolDefinition from local storage or remote server.
 *
 * @param preferences preferences providing the server URL and credentials
 * @param dao dao to the local database
 * @param unipetrolManager passed on to the network builder
 */

class PatrolDefinitionResolver(
    preferences: Preferences,
    dao: PatrolDefinitionDao,
    unipetrolManager: UnipetrolManager
): Resolver<PatrolDefinition, PatrolDefinitionDto>(TAG, preferences, dao, unipetrolManager) {
    companion object {
        private val TAG = PatrolDefinitionResolver::class.java.simpleName
    }

    override fun fetchFromServer(serverId: Long): Single<Response<PatrolDefinitionDto>> {
        // A new Retrofit instance is built on every fetch, so a changed server URL or token in
        // preferences applies to the next request.
        return createRetrofitBuilder()
            .build()
            .create(PatrolDefinitionApi::class.java)
            .getPatrolDefinition(serverId)
    }

    override fun toModel(dto: PatrolDefinitionDto): PatrolDefinition {
        val model = PatrolDefinition()
        // A missing id, version or first tag id falls back to 0. resolveWithDependency treats a
        // serverId of 0 as absent, so such a model can never be looked up by it.
        model.serverId = dto.id ?: 0
        model.version = dto.version ?: 0
        model.name = dto.name
        model.priority = dto.priority
        model.allowedPersonIds = dto.allowedPersonIds
        model.firstPatrolTagServerId = dto.firstPatrolTagServerId ?: 0
        return model
    }
}
