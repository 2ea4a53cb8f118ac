/*
 * Re-fetches a standalone task from the server using the serverId carried by a given task DTO,
 * returning the API response as it is. Private to this file.
 */
package cz.velverio.tg.app

import cz.velverio.tg.app.repo.task.dto.StandaloneTaskDto
import cz.velverio.tg.app.service.StandaloneTaskApi
import retrofit2.Response

private suspend fun fetchStandaloneTaskResponse(standaloneTaskApi: StandaloneTaskApi, standaloneTaskDto: StandaloneTaskDto): Response<StandaloneTaskDto> {
    return standaloneTaskApi.getByServerId(standaloneTaskDto.serverId)
}
