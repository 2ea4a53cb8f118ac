/*
 * Reads device instances from the local ActiveAndroid database and refreshes them from the device
 * API. Lookup by code walks three table levels (instance, its properties and parts, then each
 * part's properties) into nested DTOs on the IO dispatcher. Lookup by NFC tag first resolves a
 * patrol tag, then asks the device instance DAO for the rows linked to it. The download flow emits
 * exactly one result and calls replaceAll only after a successful response with a body, so local
 * data is kept whenever the download fails.
 */
package cz.velverio.tg.app.repo.device

import android.util.Log

import com.activeandroid.query.Select

import cz.velverio.tg.app.dao.PatrolTagDao
import cz.velverio.tg.app.model.DeviceInstance
import cz.velverio.tg.app.model.DeviceInstancePart
import cz.velverio.tg.app.model.DeviceInstancePartProperty
import cz.velverio.tg.app.model.DeviceInstanceProperty
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.repo.device.dao.DeviceInstanceDao
import cz.velverio.tg.app.repo.device.dto.DeviceInstanceDto
import cz.velverio.tg.app.repo.device.dto.DeviceInstancePartDto
import cz.velverio.tg.app.repo.device.dto.DeviceInstancePartPropertyDto
import cz.velverio.tg.app.repo.device.dto.DeviceInstancePropertyDto
import cz.velverio.tg.app.service.DeviceApi
import cz.velverio.tg.app.utils.RetrofitUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DeviceManager(
    private val deviceApi: DeviceApi,
    private val deviceInstanceDao: DeviceInstanceDao,
    private val patrolTagDao: PatrolTagDao
) {
    companion object {
        /**
         * Log tag for the error messages written by the download flow.
         */
        val TAG: String = DeviceManager::class.java.simpleName
    }

    /**
     * Switches to Dispatchers.IO because each ActiveAndroid query runs synchronously. For N
     * instances with P parts each it issues 1 + 2N + N*P queries; for example, 2 instances with 3
     * parts each gives 1 + 4 + 6 = 11 queries.
     */
    suspend fun deviceInstancesByCode(code: String?): List<DeviceInstanceDto> = withContext(Dispatchers.IO) {
        // A null code returns an empty list without any query; a code matching no rows also ends
        // up as an empty list.
        if (code == null) return@withContext listOf()

        // Child tables are joined through the local row id (deviceInstanceDb.id), not through any
        // server-side identifier.
        val deviceInstancesDb = Select()
            .from(DeviceInstance::class.java)
            .where("Code = ?", code)
            .execute<DeviceInstance>()

        // Only stored fields are copied, so tenantId and id are always 0 and formDefinitions is
        // always empty; callers must not use them to match rows.
        return@withContext deviceInstancesDb.map { deviceInstanceDb ->
            DeviceInstanceDto(
                tenantId = 0L,
                id = 0L,
                code = deviceInstanceDb.code,
                name = deviceInstanceDb.name,
                version = deviceInstanceDb.version,
                patrolTagServerId = deviceInstanceDb.patrolTagServerId,
                formDefinitions = emptyList(),
                properties = Select()
                    .from(DeviceInstanceProperty::class.java)
                    .where("DeviceInstance = ?", deviceInstanceDb.id)
                    .execute<DeviceInstanceProperty>()
                    .map { deviceInstancePropertyDb ->
                        DeviceInstancePropertyDto(
                            name = deviceInstancePropertyDb.name,
                            value = deviceInstancePropertyDb.value,
                            rowId = deviceInstancePropertyDb.rowId,
                            hidden = deviceInstancePropertyDb.hidden
                        )
                    },
                parts = Select()
                    .from(DeviceInstancePart::class.java)
                    .where("DeviceInstance = ?", deviceInstanceDb.id)
                    .execute<DeviceInstancePart>()
                    .map { deviceInstancePartDb ->
                        DeviceInstancePartDto(
                            name = deviceInstancePartDb.name,
                            idPropertyName = deviceInstancePartDb.idPropertyName,
                            idPropertyValue = deviceInstancePartDb.idPropertyValue,
                            properties = Select()
                                .from(DeviceInstancePartProperty::class.java)
                                .where("DeviceInstancePart = ?", deviceInstancePartDb.id)
                                .execute<DeviceInstancePartProperty>()
                                .map { deviceInstancePartPropertyDb ->
                                    DeviceInstancePartPropertyDto(
                                        name = deviceInstancePartPropertyDb.name,
                                        value = deviceInstancePartPropertyDb.value,
                                        rowId = deviceInstancePartPropertyDb.rowId,
                                        hidden = deviceInstancePartPropertyDb.hidden
                                    )
                                }
                        )
                    }
            )
        }
    }

    /**
     * Returns null when no patrol tag has this NFC id, before the device instance DAO is ever
     * queried.
     */
    suspend fun deviceInstancesByNfcTagId(patrolTagNfcId: String): List<DeviceInstance>? =
        withContext(Dispatchers.IO) {
            // The tag lookup must come first because device instances are found through the patrol
            // tag entity, not the raw NFC string.
            patrolTagDao.findByNfcTagId(patrolTagNfcId)?.let { patrolTag ->
                deviceInstanceDao.findByPatrolTag(patrolTag)
            }
        }

    /**
     * Downloads the device instance list and replaces the local device instances with it.
     */
    fun downloadDeviceInstanceList(): Flow<Result2<List<DeviceInstanceDto>>> = flow {
        // The flow is cold: nothing is downloaded until it is collected, and every new collection
        // repeats the request and the replacement.
        val listResult = RetrofitUtils.callApi { deviceApi.deviceInstances(null) }

        with(listResult) {
            // A missing response is handled like an ERROR status and is forwarded through
            // fromThrowable with whatever error the wrapper holds.
            if (status == Result2.Status.ERROR || data == null) {
                emit(Result2.fromThrowable(error))
            } else {
                val response = data
                // A non-2xx HTTP status emits a single error and ends the flow, leaving the stored
                // device instances untouched.
                if (!response.isSuccessful) {
                    Log.e(TAG, "can't download device instance list")
                    emit(Result2.error("Can't download device instance list"))
                    return@flow
                }

                val deviceInstanceList = response.body()
                // A successful status with no body also stops before replaceAll, so an empty reply
                // never wipes the local rows.
                if (deviceInstanceList == null) {
                    Log.e(TAG, "null response from device instance list")
                    emit(Result2.error("No device instance list"))
                    return@flow
                }

                // replace the device instances with items from deviceInstanceList
                deviceInstanceDao.replaceAll(deviceInstanceList)

                // emit the data
                emit(Result2.success(deviceInstanceList))
            }
        }
    }
}
