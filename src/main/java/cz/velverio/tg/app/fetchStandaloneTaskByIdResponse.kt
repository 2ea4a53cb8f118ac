/*
 * Fetches a standalone task by its Long server id and returns the API response unchanged. Being
 * private, it is callable only within this file.
 */
package cz.velverio.tg.app

import cz.velverio.tg.app.repo.task.dto.StandaloneTaskDto
import cz.velverio.tg.app.service.StandaloneTaskApi
import retrofit2.Response

private suspend fun fetchStandaloneTaskByIdResponse(standaloneTaskApi: StandaloneTaskApi, serverId: Long): Response<StandaloneTaskDto> {
    return standaloneTaskApi.getByServerId(serverId)
}
