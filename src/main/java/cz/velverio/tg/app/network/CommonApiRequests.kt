/*
 * Refreshes locally stored settings from two server endpoints once the device is paired. Two cold
 * flows are built first: one fetches mobile properties and applies them to the preferences, and
 * the other fetches the server system configuration and stores its push system. Neither does any
 * work until it is collected. The returned job collects the properties flow and only then the
 * configuration flow, discarding what they emit.
 */
package cz.velverio.tg.app.network

import android.util.Log
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.utils.RetrofitUtils
import cz.velverio.tg.common.prefs.AbstractPreferences
import cz.velverio.tg.common.prefs.Preferences
import cz.velverio.tg.common.remote.api.MobileApi
import cz.velverio.tg.common.remote.api.ServerConfigurationApi
import cz.velverio.tg.common.remote.dto.PropertiesDto
import cz.velverio.tg.common.remote.dto.SystemConfigurationDto
import dagger.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Returns null without sending any request when the device is not paired, otherwise the launched
 * job, which callers may join or cancel.
 */
fun requestPropertiesBulkUpdate(
    coroutineScope: CoroutineScope,
    mobileApi: Lazy<MobileApi>,
    preferences: Preferences,
    serverConfigurationApi: Lazy<ServerConfigurationApi>,
): Job? {
    if (!preferences.isPaired) {
        Log.w(AbstractPreferences.TAG, "preferences bulk update on unregistered")
        return null
    }

    val mobilePropertiesUpdate = flow<Result2<PropertiesDto>> {
        val apiResult = RetrofitUtils.callApi {
            mobileApi.get().getProperties(preferences.migrationVersion, preferences.getMobileServerId())
        }

        val response = apiResult.data
        // A failed call and a missing response both end the flow with one error result, so later
        // steps can rely on a non-null response.
        if (apiResult.status == Result2.Status.ERROR || response == null) {
            emit(Result2.fromThrowable(apiResult.error))
            return@flow
        }

        // A response that arrives but is not successful is reported as an error without touching
        // the preferences.
        if (!response.isSuccessful) {
            Log.w(AbstractPreferences.TAG, "preferences bulk update not successful")
            emit(Result2.error("Can't download preferences"))
            return@flow
        }

        val body = response.body()
        if (body == null) {
            Log.w(AbstractPreferences.TAG, "preferences bulk update has null body")
            emit(Result2.error("No preferences"))
            return@flow
        }

        // Preferences change only after every check passes, so a failed download leaves the stored
        // properties as they were.
        preferences.applyProperties(body)

        emit(Result2.success(body))
    }

    // Uses the same check sequence as the properties flow, but the configuration endpoint takes no
    // migration version or server id.
    val serverConfigurationUpdate = flow<Result2<SystemConfigurationDto>> {
        val apiResult = RetrofitUtils.callApi {
            serverConfigurationApi.get().getConfiguration()
        }

        val response = apiResult.data
        if (apiResult.status == Result2.Status.ERROR || response == null) {
            emit(Result2.fromThrowable(apiResult.error))
            return@flow
        }

        if (!response.isSuccessful) {
            Log.w(AbstractPreferences.TAG, "update of server system configuration not successful")
            emit(Result2.error("Can't download server system configuration"))
            return@flow
        }

        val body = response.body()
        if (body == null) {
            Log.w(AbstractPreferences.TAG, "update of server system configuration has null body")
            emit(Result2.error("No server system configuration"))
            return@flow
        }

        // Only the push system field of the configuration is persisted. The rest of the body is
        // just emitted.
        preferences.setPushSystem(body.pushSystem)

        emit(Result2.success(body))
    }

    // both updates run one after another; a failure of one is only printed
    return coroutineScope.launch {
        val propertiesBulkDeferred = async {
            try {
                mobilePropertiesUpdate.collect()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Awaiting before starting the next async keeps the requests in sequence, so the
        // configuration request is sent only after the properties are applied or have failed.
        propertiesBulkDeferred.await()

        val configDeferred = async {
            try {
                serverConfigurationUpdate.collect()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        configDeferred.await()
    }
}
