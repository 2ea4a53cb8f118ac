/*
 * Fetches a patrol instance by a server id given as a string and returns the raw Retrofit
 * response.
 */
package cz.velverio.tg.app

import cz.velverio.tg.app.dto.ManualStartPatrolInstanceDto
import cz.velverio.tg.app.service.PatrolApi
import retrofit2.Response

internal suspend fun fetchPatrolInstanceResponse(patrolApi: PatrolApi, serverId: String): Response<ManualStartPatrolInstanceDto> {
    // A non-numeric serverId throws NumberFormatException, and execute() performs the call on the
    // calling thread.
    return patrolApi.getPatrolInstance(java.lang.Long.valueOf(serverId), true).execute()
}
