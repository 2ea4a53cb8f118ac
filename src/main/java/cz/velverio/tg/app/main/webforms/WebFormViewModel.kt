/*
 * Supplies a web form screen with data as RxJava Singles: the signed-in person's full name from
 * the person DAO, form instances fetched over the network using credentials from the stored
 * principal, and device instances read from the local ActiveAndroid database and assembled into
 * DTO trees. The network and database work runs on the io scheduler and results arrive on the
 * Android main thread, so UI code can subscribe directly.
 */
package cz.velverio.tg.app.main.webforms

import androidx.lifecycle.ViewModel

import com.activeandroid.query.Select
import com.google.gson.Gson

import cz.velverio.tg.app.dao.FormEnumValueDao
import cz.velverio.tg.app.dto.FormInstanceDto
import cz.velverio.tg.app.dao.PersonDao
import cz.velverio.tg.app.model.DeviceInstance
import cz.velverio.tg.app.model.DeviceInstancePart
import cz.velverio.tg.app.model.DeviceInstancePartProperty
import cz.velverio.tg.app.model.DeviceInstanceProperty
import cz.velverio.tg.app.repo.device.dto.DeviceInstanceDto
import cz.velverio.tg.app.repo.device.dto.DeviceInstancePartDto
import cz.velverio.tg.app.repo.device.dto.DeviceInstancePartPropertyDto
import cz.velverio.tg.app.repo.device.dto.DeviceInstancePropertyDto
import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager
import cz.velverio.tg.app.service.FormApi
import cz.velverio.tg.app.utils.ManualNetworkCredentials
import cz.velverio.tg.app.utils.Persistence
import cz.velverio.tg.app.utils.RetrofitUtils
import cz.velverio.tg.common.prefs.Preferences

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.net.URLEncoder

class WebFormViewModel(val formEnumValueDao: FormEnumValueDao,
                       val gson: Gson,
                       private val personDao: PersonDao,
                       private val preferences: Preferences,
                       private val unipetrolManager: UnipetrolManager): ViewModel() {


    fun observeCurrentPersonName(): Single<String> {
        // When no server id is stored, 0 is used as the lookup key, so the result for that case
        // depends on what the DAO emits for an id with no matching person.
        val currentUserId = preferences.personServerId ?: 0L
        return personDao.findByServerId(currentUserId).map { it.fullName }
    }

    fun loadFormInstances(name: String): Single<List<FormInstanceDto>> {
        // Without a stored principal no request is made and the Single emits an empty list;
        // otherwise the inner return leaves the function with the network Single, so the elvis
        // fallback applies only when getPrincipal gives null.
        return Persistence(preferences).getPrincipal()?.let { principal ->
            val credentials = ManualNetworkCredentials(
                    principal.locationUrl,
                    principal.locationToken,
                    principal.tenantServerId,
                    principal.personServerId)
            // The Retrofit client is built inside the callable, so building it and the blocking
            // execute both happen on the io thread at subscription time; a null body makes the !!
            // throw, which the Single delivers as an error.
            return Single.fromCallable {
                // The name is URL-encoded as UTF-8 and wrapped in double quotes to form the filter
                // passed to formInstances, so a name such as a b becomes name=="a+b".
                RetrofitUtils.createNetworkBuilder(unipetrolManager, credentials)
                        .build()
                        .create(FormApi::class.java)
                        .formInstances("name==\"${URLEncoder.encode(name, "utf-8")}\"")
                        .execute()
                        .body()!!
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }?: Single.just(emptyList())
    }

    /**
     * Builds one DTO per matching device instance, holding its properties and its parts, each part
     * with its own properties; this costs one query for the instances, two more per instance and
     * one more per part.
     */
    fun observeDeviceInstances(deviceCode: String?): Single<List<DeviceInstanceDto>> {
        return Single.fromCallable {
            // A null code returns an empty list without touching the database.
            if (deviceCode == null) {
                return@fromCallable emptyList<DeviceInstanceDto>()
            }
            // Every row whose Code column equals deviceCode is returned, so several instances
            // sharing a code each become their own DTO.
            return@fromCallable Select()
                    .from(DeviceInstance::class.java)
                    .where("Code = ?", deviceCode)
                    .execute<DeviceInstance>()
                    .map { instance ->
                        val properties = Select()
                                .from(DeviceInstanceProperty::class.java)
                                .where("DeviceInstance = ?", instance.id)
                                .execute<DeviceInstanceProperty>()
                                .map { DeviceInstancePropertyDto(it.name, it.value, it.rowId, it.hidden) }
                        // Parts are matched by the instance's local id, and each part's properties
                        // are then matched by that part's local id.
                        val parts = Select()
                                .from(DeviceInstancePart::class.java)
                                .where("DeviceInstance = ?", instance.id)
                                .execute<DeviceInstancePart>()
                                .map { part ->
                                    val partProperties = Select()
                                            .from(DeviceInstancePartProperty::class.java)
                                            .where("DeviceInstancePart = ?", part.id)
                                            .execute<DeviceInstancePartProperty>()
                                            .map { DeviceInstancePartPropertyDto(it.name, it.value, it.rowId, it.hidden) }
                                    DeviceInstancePartDto(part.name, part.idPropertyName, part.idPropertyValue, partProperties)
                                }
                        // The first two fields are set to 0L and the list after patrolTagServerId
                        // to an empty list, so only code, name, version, tag id, properties and
                        // parts come from the database.
                        DeviceInstanceDto(0L, 0L, instance.code, instance.name, instance.version,
                                instance.patrolTagServerId, emptyList(), properties, parts)
                    }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
