/*
 * Downloads tenant data from the remote API and stores it locally: the tenant list goes into the
 * DAO, and the current tenant's info, settings and capabilities go into persistence and
 * preferences. Each private download builds a cold flow that calls the API through
 * RetrofitUtils.callApi. A transport failure, a rejected response or an empty body becomes an
 * error result; otherwise the body is written to storage before success is emitted.
 * downloadCurrentState collects the three current-state flows one after another, so their storage
 * writes happen in that order. getAll emits a loading result and then exactly one error or
 * success.
 */
package cz.velverio.tg.app.repo.tenant

import android.util.Log
import cz.velverio.tg.app.dto.TenantInfoDto
import cz.velverio.tg.app.dto.TenantSettingsDto
import cz.velverio.tg.app.model.ServerData
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.repo.tenant.dao.TenantDao
import cz.velverio.tg.app.repo.tenant.dto.TenantDto
import cz.velverio.tg.app.repo.tenant.entity.Tenant
import cz.velverio.tg.app.repo.tenant.remote.TenantApi
import cz.velverio.tg.app.utils.Persistence
import cz.velverio.tg.app.utils.RetrofitUtils
import cz.velverio.tg.common.prefs.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import retrofit2.Response
import java.util.concurrent.TimeUnit

/**
 * Joins the remote tenant API with local storage: the DAO holds the tenant list, while preferences
 * and persistence hold the current-state data.
 */
class TenantManagerImpl(private val persistence: Persistence,
                        private val preferences: Preferences,
                        private val tenantApi: TenantApi,
                        private val tenantDao: TenantDao) : TenantManager {
    companion object {
        /**
         * Log tag taken from the class's simple name, used by the error logs in the current-state
         * downloads.
         */
        private val TAG = TenantManagerImpl::class.java.simpleName
    }

    /**
     * Each flow is cold, so its API call and storage writes run only when collect is called.
     * Collecting without an action discards the emitted results, so a failure in one download is
     * not reported and does not stop the next one.
     */
    override suspend fun downloadCurrentState() {
        val downloadTenantCall = downloadTenantInfo()
        downloadTenantCall.collect()
        val downloadTenantSettingsCall = downloadTenantSettings()
        downloadTenantSettingsCall.collect()
        val downloadCapabilitiesCall = downloadCapabilities()
        downloadCapabilitiesCall.collect()
    }

    /**
     * Returns the Retrofit response as callApi wraps it, without checking its status or body;
     * getAll does those checks.
     */
    override suspend fun downloadTenants(): Result2<Response<List<TenantDto>>> {
        return RetrofitUtils.callApi {
            tenantApi.getTenantList()
        }
    }

    override fun getAll(): Flow<Result2<List<Tenant>>> = flow {
        // Loading is emitted before the network call so collectors can show progress while it
        // runs.
        emit(Result2.loading())
        val downloadResult = downloadTenants()
        val response = downloadResult.data
        // A transport failure or a missing response gives the "network" error, carrying callApi's
        // message.
        if (downloadResult.status == Result2.Status.ERROR || response == null) {
            emit(Result2.error("network", Error("can't download tenant list: ${downloadResult.message}")))
            return@flow
        }
        // A response that arrived but is not in the 2xx range gives the "download" error.
        if (!response.isSuccessful) {
            emit(Result2.error("download", Error("the server rejected the request")))
            return@flow
        }
        val tenants = response.body()
        if (tenants == null) {
            emit(Result2.error("parse", Error("can't parse tenant list")))
            return@flow
        }

        // The list is handed to the DAO and then read back, so the success result holds the stored
        // entities rather than the downloaded DTOs.
        tenantDao.sync(tenants)

        emit(Result2.success(tenantDao.getAll()))
    }

    /**
     * Emits one value, looked up with the server id held in preferences at the time of collection;
     * the value may be null.
     */
    override fun getCurrentPropagated(): Flow<Tenant?> = flow {
        val tenant = tenantDao.getByServerId(preferences.tenantServerId)
        emit(tenant)
    }

    private fun downloadCapabilities(): Flow<Result2<List<ServerData.CAPABILITY>>> = flow {
        val downloadResult = RetrofitUtils.callApi { tenantApi.getCurrentStateCapabilities() }
        val response = downloadResult.data
        // Only this branch passes a code and an Error; the two branches below pass just a message.
        // Any failure leaves the stored capability flags unchanged.
        if (downloadResult.status == Result2.Status.ERROR || response == null) {
            emit(Result2.error("network", Error("can't download tenant capabilities: ${downloadResult.message}")))
            return@flow
        }
        if (!response.isSuccessful) {
            Log.e(TAG, "can't download capabilities")
            emit(Result2.error("Can't download tenant capabilities"))
            return@flow
        }
        val capabilities = response.body()
        if (capabilities == null) {
            Log.e(TAG, "null capabilities")
            emit(Result2.error("No tenant capabilities"))
            return@flow
        }
        // store downloaded capabilities into preferences
        preferences.isCapabilityAssets = capabilities.contains(ServerData.CAPABILITY.ASSET)
        // Like isCapabilityAssets above, each flag is true only when the list contains its
        // capability, so an omitted one turns an earlier true back to false. A list holding just
        // ASSET leaves these three flags false.
        preferences.isIdcCard = capabilities.contains(ServerData.CAPABILITY.IDC_CARD)
        preferences.isVehicles = capabilities.contains(ServerData.CAPABILITY.VEHICLES)
        preferences.isRweForms = capabilities.contains(ServerData.CAPABILITY.RWE_FORMS)
        emit(Result2.success(capabilities))
    }

    private fun downloadTenantInfo(): Flow<Result2<TenantInfoDto>> = flow {
        val downloadResult = RetrofitUtils.callApi { tenantApi.getCurrentStateTenantInfo() }
        val response = downloadResult.data
        if (downloadResult.status == Result2.Status.ERROR || response == null) {
            emit(Result2.error("network", Error("can't download tenant info: ${downloadResult.message}")))
            return@flow
        }
        if (!response.isSuccessful) {
            Log.e(TAG, "can't download tenant info")
            emit(Result2.error("Can't download tenant info"))
            return@flow
        }
        val tenantInfo = response.body()
        if (tenantInfo == null) {
            Log.e(TAG, "null tenant info")
            emit(Result2.error("No tenant info"))
            return@flow
        }

        // store tenant info into persistence
        persistence.setTenantName(tenantInfo)

        // Persistence is written only on this path; every error branch above returns before the
        // write.
        emit(Result2.success(tenantInfo))
    }

    private fun downloadTenantSettings(): Flow<Result2<TenantSettingsDto>> = flow {
        val downloadResult = RetrofitUtils.callApi { tenantApi.getCurrentStateTenantSettings() }
        val response = downloadResult.data
        if (downloadResult.status == Result2.Status.ERROR || response == null) {
            emit(Result2.error("network", Error("can't download tenant settings: ${downloadResult.message}")))
            return@flow
        }
        if (!response.isSuccessful) {
            Log.e(TAG, "can't download tenant settings")
            emit(Result2.error("Can't download tenant settings"))
            return@flow
        }
        val tenantSettings = response.body()
        if (tenantSettings == null) {
            Log.e(TAG, "null tenant settings")
            emit(Result2.error("No tenant settings"))
            return@flow
        }

        // store tenant settings into preferences
        val tenantSettingsTimeUnit = TimeUnit.MILLISECONDS
        // Durations are read as milliseconds and converted with truncation: 5,400,000 ms becomes
        // 90 minutes, while 90,000 ms becomes 1 minute, not 1.5. toInt then narrows the Long to
        // Int.
        preferences.attendanceTimeout = tenantSettingsTimeUnit.toMinutes(tenantSettings.maximumAttendanceDuration).toInt()
        // Inactivity is stored in seconds instead of minutes, so 90,500 ms becomes 90.
        preferences.maximumPatrolInactivityDuration = tenantSettingsTimeUnit.toSeconds(tenantSettings.maximumPatrolInactivityDuration).toInt()
        preferences.attendanceMinGap = tenantSettingsTimeUnit.toMinutes(tenantSettings.minAttendanceGap).toInt()
        // Tag creation behavior and type are written only when the server sends them; a null keeps
        // the value already stored.
        tenantSettings.tagCreationBehavior?.let {
            preferences.tagCreationBehavior = it
        }
        tenantSettings.tagCreationType?.let {
            preferences.tagCreationType = it
        }
        // These fields are copied as they arrive, with no unit conversion.
        preferences.isAttendanceTypeless = tenantSettings.typelessAttendance
        preferences.isExplicitVisitsEnabled = tenantSettings.explicitVisitsEnabled
        preferences.formRepeatableGroupsLimit = tenantSettings.formRepeatableGroupsLimit
        preferences.longList = tenantSettings.visitEntryFormDefinitionServerIds
        preferences.alternateLongList = tenantSettings.visitReturnFormDefinitionServerIds
        preferences.isVisitCompanyEnabled = tenantSettings.visitCompanyEnabled
        preferences.isVisitLicensePlateEnabled = tenantSettings.visitLicensePlateEnabled
        preferences.isVisitPhoneNumberEnabled = tenantSettings.visitPhoneNumberEnabled
        preferences.isVisitWeightEnabled = tenantSettings.visitWeightEnabled
        preferences.maximumVisitDuration = tenantSettings.maximumVisitDuration
        preferences.kpiEndReminder = tenantSettings.kpiEndReminder
        preferences.standaloneTaskFinalEndReminder = tenantSettings.standaloneTaskFinalEndReminder
        preferences.standaloneTaskFirstEndReminder = tenantSettings.standaloneTaskFirstEndReminder
        // Without visitIdSettings, the six visit ID flags keep their previous values rather than
        // being reset.
        tenantSettings.visitIdSettings?.let {
            preferences.isVisitDocumentTypeEnabled = it.documentTypeEnabled
            preferences.isVisitIssuingCountryEnabled = it.issuingCountryEnabled
            preferences.isVisitDocumentNumberEnabled = it.documentNumberEnabled
            preferences.isVisitNationalityEnabled = it.nationalityEnabled
            preferences.isVisitDateOfBirthEnabled = it.dateOfBirthEnabled
            preferences.isVisitDateOfExpiryEnabled = it.dateOfExpiryEnabled
        }

        // Success carries the settings DTO itself; preferences are already updated by this point.
        emit(Result2.success(tenantSettings))
    }

}
