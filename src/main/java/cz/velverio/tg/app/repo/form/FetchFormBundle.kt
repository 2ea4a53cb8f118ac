/*
 * Requests the forms bundle from the form API and returns the raw response.
 */
package cz.velverio.tg.app.repo.form

import cz.velverio.tg.app.dto.FormsBundleDto
import retrofit2.Response

internal suspend fun FormManagerImpl.fetchFormBundle(): Response<FormsBundleDto> {
    return formApi.getBundle()
}
