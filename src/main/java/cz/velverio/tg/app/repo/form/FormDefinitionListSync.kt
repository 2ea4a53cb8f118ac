package cz.velverio.tg.app.repo.form

import android.content.Context
import cz.velverio.tg.app.main.form.SpecialForm
import cz.velverio.tg.app.main.webforms.UtilsWebForm
import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.repo.form.dto.FormDefinitionWithFormInstanceList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a loading state, optionally downloads the form bundle, and then emits the form definitions
 * together with their existing form instances. Definitions excluded by the preferences and special
 * forms (except ORLEN and the general web forms) are left out.
 */
internal suspend fun FlowCollector<Result2<List<FormDefinitionWithFormInstanceList>>>.formDefinitionListSync(
    formManager: FormManagerImpl,
    withBundle: Boolean,
    context: Context
) {
    emit(Result2.loading())

    // Read only at the final emit, so a failed download still yields the local definitions, with
    // an error attached.
    val downloadOfBundleFailed = Ref.BooleanRef()
    // fetch definitions
    if (withBundle) {
        // collect returns only when the download flow completes, so the database reads below
        // already see the downloaded bundle.
        formManager.downloadFormBundle(context).collect(ErrorFlagCollector(downloadOfBundleFailed))

    }
    // group the form instances by the server id of their definition
    val existingFormInstancesMap = HashMap<Long, MutableList<FormInstance>>() // serverId to list of forminstances
    val allFormInstances = formManager.formInstanceDao.getAll()
    for (instance in allFormInstances) {
        if (instance.formDefinition.serverId in existingFormInstancesMap)
            existingFormInstancesMap.getValue(instance.formDefinition.serverId).add(instance)
        else
            existingFormInstancesMap[instance.formDefinition.serverId] = mutableListOf(instance)
    }

    // filter forms based on special form preferences
    val preferences = formManager.preferences
    val excludedForms = preferences.longList ?: listOf()
    val reportAbsences = preferences.alternateLongList ?: listOf()
    // Missing preference lists count as empty; a server id in either list hides its definition.
    val excludedFormServerIds = excludedForms + reportAbsences
    // ORLEN and the general web forms are removed from the special forms so their definitions stay
    // listed while the other special forms are hidden; a null map hides none.
    val specialFormServerIdsMap = preferences.getFormDefinitionsMappingsMap(formManager.gson)?.filterKeys { key -> UtilsWebForm.generalDefinitions.none { it.mappingKey == key } }?.filterNot {
        it.key == SpecialForm.ORLEN.value
    }
    val specialFormServerIds = specialFormServerIdsMap?.values.orEmpty().filterNotNull()
    val allFormDefinitions = formManager.formDefinitionDao.getAllSortedByName()
    val formDefinitions = mutableListOf<FormDefinitionWithFormInstanceList>()
    for (definition in allFormDefinitions) {
            if (definition.serverId !in excludedFormServerIds
                && definition.serverId !in specialFormServerIds) {
                // A definition without instances gets null here, not an empty list.
                val list = existingFormInstancesMap[definition.serverId]
                formDefinitions.add(
                    FormDefinitionWithFormInstanceList(definition, list)
                )
            }
    }

    // emit the data, with an error if the bundle download failed
    emit(Result2.success(
        formDefinitions,
        if (downloadOfBundleFailed.element) Error("Can't download form bundle") else null)
    )
}
