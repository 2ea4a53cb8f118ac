package cz.velverio.tg.app.resolver

import cz.velverio.tg.app.dao.StandaloneTaskStatusTypeDao
import cz.velverio.tg.app.model.StandaloneTaskStatusType
import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager
import cz.velverio.tg.common.prefs.Preferences
import cz.velverio.tg.common.remote.api.StandaloneTaskStatusTypeApi
import cz.velverio.tg.common.remote.dto.StandaloneTaskStatusTypeDto
import io.reactivex.Single
import retrofit2.Response

/**
 * Resolves or fetches StandaloneTaskStatusType from local storage or remote server.
 *
 * @param preferences preferences providing the server URL and credentials
 * @param dao dao to the local database
 * @param unipetrolManager passed on to the network builder
 */

class StandaloneTaskStatusTypeResolver(
    preferences: Preferences,
    dao: StandaloneTaskStatusTypeDao,
    unipetrolManager: UnipetrolManager
): Resolver<StandaloneTaskStatusType, StandaloneTaskStatusTypeDto>(TAG, preferences, dao, unipetrolManager) {
    companion object {
        private val TAG = StandaloneTaskStatusTypeResolver::class.java.simpleName
    }

    override fun fetchFromServer(serverId: Long): Single<Response<StandaloneTaskStatusTypeDto>> {
        // A fresh Retrofit instance per fetch picks up the current server URL and credentials.
        return createRetrofitBuilder()
            .build()
            .create(StandaloneTaskStatusTypeApi::class.java)
            .getStandaloneTaskStatusType(serverId)
    }

    override fun toModel(dto: StandaloneTaskStatusTypeDto): StandaloneTaskStatusType {
        val model = StandaloneTaskStatusType()
        // Unlike the patrol resolvers, no fallback is applied to any field here.
        model.serverId = dto.id
        model.name = dto.name
        model.terminal = dto.terminal
        return model
    }
}
