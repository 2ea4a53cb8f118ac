/*
 * Looks up devices by code and turns the result into one ShowState for the dialog.
 * loadDevicesByCode runs the code query on the IO scheduler and observes on the main thread.
 * loadFormDefinitions then chains the form-definition query and the property query for the first
 * matching device. Missing devices or missing forms end as a ShowToast, and otherwise the result
 * is a ShowList carrying the forms, the device and a name-to-value property map.
 */
package cz.velverio.tg.app.main.barcodescanner

import androidx.lifecycle.ViewModel
import cz.velverio.tg.app.R
import cz.velverio.tg.app.model.DeviceInstance
import cz.velverio.tg.app.model.FormDefinition
import cz.velverio.tg.app.repo.device.dao.DeviceInstanceDao
import cz.velverio.tg.common.prefs.Preferences
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SelectFormDefinitionViewModel(private val deviceInstanceDao: DeviceInstanceDao, private val preferences: Preferences) : ViewModel() {

    /**
     * The result type of a load. The dialog handles ShowToast and ShowList.
     */
    abstract class ShowState

    class ShowToast(val messageResId: Int) : ShowState()

    data class ShowList(
            val formDefinitions: List<FormDefinition>,
            val deviceInstance: DeviceInstance,
            val devicePropertyMap: Map<String, String>
    ) : ShowState()

    /**
     * With no devices it returns the not-found toast at once, without querying. With two or more
     * it uses only the first.
     */
    private fun loadFormDefinitions(deviceInstances: List<DeviceInstance>): Single<ShowState> {

        if (deviceInstances.isEmpty()) {
            return Single.just(ShowToast(R.string.device_not_found))
        }

        // there might be more matching devices, take the first one
        val deviceInstance = deviceInstances.first()


        // load form definitions
        return deviceInstanceDao.observeFormDefinitions(deviceInstance)
                .flatMap { formDefinitions ->
                    if (formDefinitions.isEmpty()) {
                        // Properties are queried only when at least one form definition exists.
                        Single.just(ShowToast(R.string.no_form_definitions))
                    } else {
                        deviceInstanceDao.observeProperties(deviceInstance)
                                .flatMap { list ->
                                    // convert to Map
                                    // add DeviceInstance.code and DeviceInstance.name to Map
                                    val map: Map<String, String> = (list.map {
                                        // toMap keeps the last value for a repeated key. So if two
                                        // properties share a name, the later one wins. The
                                        // appended code and name entries also override any
                                        // property with those keys.
                                        Pair(it.name, it.value)
                                    } + arrayOf(Pair("K\u00f3d", deviceInstance.code), Pair("N\u00e1zev", deviceInstance.name)))
                                            .toMap()
                                    Single.just(ShowList(formDefinitions, deviceInstance, map))
                                }
                    }
                }
    }

    /**
     * The flatMap sits after observeOn, so loadFormDefinitions is called on the main thread.
     */
    fun loadDevicesByCode(deviceCode: String): Single<ShowState> {
        return deviceInstanceDao.observeByCode(deviceCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // pass DeviceInstances to FormDefinition loader
                .flatMap { deviceInstances ->
                    loadFormDefinitions(deviceInstances)
                }
    }

    companion object {
        private val TAG: String = SelectFormDefinitionViewModel::class.java.simpleName
    }

}
