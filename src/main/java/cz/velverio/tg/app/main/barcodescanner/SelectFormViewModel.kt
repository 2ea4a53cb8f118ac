/*
 * Looks up a device by code and collects its form definitions and properties for SelectFormDialog,
 * reporting a missing device as ToastException. It also resolves whether a form definition's
 * server id is mapped, through the form-definition mappings stored in preferences, to a
 * SpecialForm or a web form definition. findSpecialForm and findWebForm share one lazily read copy
 * of that mapping, while findWebFormForDefinition reads the preferences again on each call.
 */
package cz.velverio.tg.app.main.barcodescanner

import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import cz.velverio.tg.app.R
import cz.velverio.tg.app.main.form.SpecialForm
import cz.velverio.tg.app.main.webforms.SelectWebFormAdapter
import cz.velverio.tg.app.main.webforms.UtilsWebForm
import cz.velverio.tg.app.model.DeviceInstance
import cz.velverio.tg.app.model.FormDefinition
import cz.velverio.tg.app.repo.device.dao.DeviceInstanceDao
import cz.velverio.tg.common.prefs.Preferences
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * @param deviceInstanceDao is used to load forms by device code
 */
class SelectFormViewModel(
        private val deviceInstanceDao: DeviceInstanceDao,
        private val gson: Gson,
        private val preferences: Preferences
) : ViewModel() {

    /**
     * The mapping is read once, on first use, so changes saved later are not seen by
     * findSpecialForm or findWebForm.
     */
    private val savedMap: Map<String, Long>? by lazy { preferences.getFormDefinitionsMappingsMap(gson) }

    /**
     * @return specialForm when formDefinition is mapped for special form
     */
    fun findSpecialForm(formDefinition: FormDefinition): SpecialForm? {
        for (specialForm in SpecialForm.values()) {
            // This keeps only the entry whose key is the special form's value and checks its id; a
            // null map makes the comparison null == true, so false. Example: with mapping {k to
            // 5}, where k is that value, serverId 5 matches.
            if (savedMap?.filter { it.key == specialForm.value }?.containsValue(formDefinition.serverId) == true) {
                return specialForm
            }
        }
        return null
    }

    /**
     * @return web form definition when formDefinition is mapped for it
     */
    fun findWebForm(formDefinition: FormDefinition): SelectWebFormAdapter.WebFormDefinition? {
        // Only the rwe definitions are searched here, whatever isRweForms says.
        val definitions = UtilsWebForm.rweDefinitions
        for (customDef in definitions) {
            if (savedMap?.filter { it.key == customDef.mappingKey }?.containsValue(formDefinition.serverId) == true) {
                return customDef
            }
        }
        return null
    }

    /**
     * Find forms for deviceCode
     *
     * @param deviceCode device code without group prefix
     * @return triple of formDefinitions, deviceInstance, and propertyMap
     */
    fun loadFormsByCode(deviceCode: String): Single<Triple<List<FormDefinition>, DeviceInstance, Map<String, String>>> {
        return deviceInstanceDao.observeByCode(deviceCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { deviceInstancesWithCode ->
                    if (deviceInstancesWithCode.isEmpty()) {
                        // When no device has the code, the Single fails with a ToastException
                        // carrying device_not_found, which the dialog shows as a toast.
                        return@flatMap Single.error<Triple<List<FormDefinition>, DeviceInstance, Map<String, String>>>(ToastException(R.string.device_not_found))
                    }

                    // When several instances share the code, only the first one supplies the forms
                    // and properties.
                    val deviceInstance = deviceInstancesWithCode.first()
                    deviceInstanceDao.observeFormDefinitions(deviceInstance)
                            .flatMap { formDefinitions ->
                                deviceInstanceDao.observeProperties(deviceInstance)
                                        .map { deviceInstanceProperties ->
                                            val props = mutableListOf<Pair<String, String>>()
                                            deviceInstanceProperties.forEach { deviceInstanceProperty ->
                                                props.add(Pair(deviceInstanceProperty.name, deviceInstanceProperty.value))
                                            }
                                            // The code and name are added after the properties, so
                                            // if a property has the same key, toMap keeps these
                                            // later values.
                                            props.add(Pair("K\u00f3d", deviceInstance.code))
                                            props.add(Pair("N\u00e1zev", deviceInstance.name))

                                            return@map Triple(formDefinitions, deviceInstance, props.toMap())
                                        }
                            }
                }
    }

    /**
     * Find definition mapped with a saved form definition
     */
    fun findWebFormForDefinition(formDefinition: FormDefinition): SelectWebFormAdapter.WebFormDefinition? {
        val savedMap = preferences.getFormDefinitionsMappingsMap(gson)


        val webFormDDefinition: SelectWebFormAdapter.WebFormDefinition? = null

        if (savedMap == null) return webFormDDefinition

        // This reverse lookup finds the mapping keys whose id equals this serverId; if several
        // keys share the id, the first in the map's iteration order is used.
        val foundDefinitions = savedMap.filter { it.value == formDefinition.serverId }
        val keysList = foundDefinitions.keys
        val firstOrNull = keysList.firstOrNull() ?: return webFormDDefinition

        // The preference picks which definition list the key is matched against.
        val webFormDefinitions = if (preferences.isRweForms()) UtilsWebForm.rweDefinitions else UtilsWebForm.inspectionDefinitions

        return webFormDefinitions.firstOrNull { webFormDefinition ->
            webFormDefinition.mappingKey == firstOrNull
        }
    }

    /**
     * This carries a string resource id for the UI to show, instead of a message text.
     */
    class ToastException(val messageRes: Int) : Throwable()

    companion object {
        private val TAG = SelectFormViewModel::class.java.simpleName
    }
}
