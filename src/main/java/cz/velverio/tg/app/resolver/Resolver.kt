package cz.velverio.tg.app.resolver

import android.util.Log
import cz.velverio.tg.app.dao.ServerModelDao
import cz.velverio.tg.app.model.MyModel
import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager
import cz.velverio.tg.app.utils.ManualNetworkCredentials
import cz.velverio.tg.app.utils.RetrofitUtils
import cz.velverio.tg.common.prefs.Preferences
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.SingleSource
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Resolves or fetches specified endpoint from local storage or from remote server.
 *
 * @param TAG used for logging
 * @param preferences preferences providing the server URL and credentials
 * @param dao database access to the type of local storage, this dao should be targeted at
 * storage with the same model type represented by generic type both E and D
 * @param unipetrolManager passed on to the network builder
 * */
abstract class Resolver<E: MyModel<E>, D>(
    private val TAG: String,
    private val preferences: Preferences,
    private val dao: ServerModelDao<E>,
    private val unipetrolManager: UnipetrolManager
) {
    /**
     * Creates RetrofitBuilder with ManualNetworkCredentials filled from preferences.
     * @see RetrofitUtils.createNetworkBuilder
     */
    protected fun createRetrofitBuilder(): Retrofit.Builder {
        // Preferences are read on every call, so each builder carries the current server URL,
        // token and person id.
        val baseUrl = preferences.serverUrl
        val accessToken = preferences.accessToken
        val personServerId = preferences.personServerId
        val networkCredentials =
            ManualNetworkCredentials(baseUrl, accessToken, null, personServerId)
        return RetrofitUtils.createNetworkBuilder(unipetrolManager, networkCredentials)
    }

    /**
     * Resolves model with local dao or fetches model from remote server with fetchFromServer().
     * Stores resolved or fetched model and calls provided function on the found or fetched model.
     * If serverId is null or not positive, calls the function with null parameter.
     * @param serverId serverId of resolved model
     * @param applyDependency function applied to resolved or fetched model
     * @return Maybe, which finished when either
     * - serverId was null or not positive
     * - applyDependency was applied on resolved or fetched model but onSuccess() was not called,
     * because we are not interested in returned value
     */
    fun resolveWithDependency(serverId: Long?, applyDependency: (resolved: E?) -> Unit): Maybe<Unit> {
        // A null or non-positive id means "no dependency". The callback still runs, with null, so
        // the target field is cleared, and nothing is fetched.
        if (serverId != null && serverId > 0) {
            return resolveByServerId(serverId)
                .doOnSuccess(applyDependency)
                .map { /* ignore value */ }
                .toMaybe()
        } else {
            applyDependency(null)
            return Maybe.empty()
        }
    }

    protected abstract fun fetchFromServer(serverId: Long): Single<Response<D>>

    protected abstract fun toModel(dto: D): E

    /**
     * Resolves model from local dao or fetches model with fetchFromServer().
     * @param serverId serverId of the model to be resolved or fetched
     * @return E represents parametrized model resolved or fetched
     */
    private fun resolveByServerId(serverId: Long): Single<E> {
        // resolveWithDependency already filters these, so this fails only on a direct call with a
        // bad id.
        check(serverId > 0) { "Invalid serverId value $serverId" }
        return dao.getByServerId(serverId)
            .flatMap { result ->
                if (result.isEmpty()) {
                    Log.i(TAG, "Resource serverId=$serverId not found! Trying to fetch from server.")
                    // Only an empty local result triggers a request. A model already stored is
                    // returned as is and never refreshed here.
                    fetchFromServer(serverId).flatMap { response ->
                        val body = response.body()
                        if (body != null) {
                            Log.i(TAG, "Store new resource model serverId=$serverId")
                            dao.save(toModel(body))
                        } else {
                            // Retrofit gives no body for a non-2xx response. That becomes an error
                            // carrying the response code, and nothing is saved.
                            Single.error(RequestFailed(serverId, response.code()))
                        }
                    }
                } else {
                    Log.i(TAG, "Resource serverId=$serverId found in local database!")
                    if (result.size > 1) {
                        Log.w(TAG, "Multiple resource models with same serverId=$serverId! $result")
                    }
                    // With duplicates, the first row the dao returned wins. The others are only
                    // logged.
                    Single.just(result.first())
                }
            }
            .doOnError { throwable ->
                Log.e(TAG, "Resource serverId=$serverId resolving error", throwable)
            }
    }
}
