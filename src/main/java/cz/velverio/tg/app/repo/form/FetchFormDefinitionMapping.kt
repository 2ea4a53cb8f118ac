/*
 * Requests the form definition mapping as a raw string response.
 */
package cz.velverio.tg.app.repo.form

import retrofit2.Response

internal suspend fun FormManagerImpl.fetchFormDefinitionMapping(): Response<String> {
    return formApi.getMapping()
}
