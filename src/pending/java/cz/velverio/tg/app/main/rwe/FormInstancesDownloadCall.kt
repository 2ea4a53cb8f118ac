/*
 * Fetches the form instances with a given name and no form definition from the principal's
 * location server, blocking the calling thread. A new Retrofit client is built on every call from
 * the view model's certificates and the principal's credentials; a non-success response gives a
 * null body, which is returned as is.
 */
package cz.velverio.tg.app.main.rwe

import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.service.FormApiService
import cz.velverio.tg.app.utils.NetworkUtils
import java.util.concurrent.Callable

class FormInstancesDownloadCall(
    private val viewModel: RweWebFormViewModel,
    private val principal: Principal,
    private val formName: String
) : Callable<List<*>?> {

    override fun call(): List<*>? {
        return NetworkUtils.createRetrofitBuilder(viewModel.handshakeCertificates, principal.locationUrl, principal.locationToken, principal.personServerId).build()
            .create(FormApiService::class.java)
            .listFormInstances("formDefinition=is=null and name==\"${formName}\"")
            .execute()
            .body()
    }
}
