package cz.velverio.tg.app.resolver

import cz.velverio.tg.app.dao.PatrolTagDao
import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager
import cz.velverio.tg.common.prefs.Preferences
import cz.velverio.tg.common.remote.api.PatrolTagApi
import cz.velverio.tg.common.remote.dto.PatrolTagDto
import io.reactivex.Single
import retrofit2.Response

/**
 * Resolves or fetches PatrolTag from local storage or remote server.
 *
 * @param preferences preferences providing the server URL and credentials
 * @param dao dao to the local database
 * @param unipetrolManager passed on to the network builder
 */
class PatrolTagResolver(
    preferences: Preferences,
    dao: PatrolTagDao,
    unipetrolManager: UnipetrolManager
): Resolver<PatrolTag, PatrolTagDto>(TAG, preferences, dao, unipetrolManager) {
    companion object {
        private val TAG = PatrolTagResolver::class.java.simpleName
    }

    override fun fetchFromServer(serverId: Long): Single<Response<PatrolTagDto>> {
        // A new Retrofit instance is built on every fetch, so current preferences are used.
        return createRetrofitBuilder()
            .build()
            .create(PatrolTagApi::class.java)
            .getPatrolTag(serverId)
    }

    override fun toModel(dto: PatrolTagDto): PatrolTag {
        val model = PatrolTag()
        model.serverId = dto.id ?: 0
        model.version = dto.version ?: 0
        model.name = dto.name
        model.tagId = dto.tagId
        model.beaconId = dto.beaconId
        // A missing beacon radius defaults to 20. A missing id, version or level defaults to 0.
        // Name, position, note and the ids stay as the server sent them.
        model.beaconRadius = dto.beaconRadius ?: 20
        model.note = dto.note
        model.latitude = dto.latitude
        model.longitude = dto.longitude
        model.level = dto.level ?: 0
        return model
    }
}
