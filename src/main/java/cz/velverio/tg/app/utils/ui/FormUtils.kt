/*
 * Finds or creates one pending form instance for each form definition picked by server id, and
 * reports whether any definition still has pending instances. loadFormInstances loads the
 * definitions as a Single and maps them through getOrCreateFormInstances. That method reuses the
 * first pending instance of a definition, or asks createFormInstance to store a new one with its
 * field instances. All database reads and writes happen inside the Single's map, so they run on
 * whatever thread the caller subscribes on.
 */
package cz.velverio.tg.app.utils.ui

import cz.velverio.tg.app.dao.FormDefinitionDao
import cz.velverio.tg.app.dao.FormFieldDefinitionDao
import cz.velverio.tg.app.dao.FormInstanceDao
import cz.velverio.tg.app.model.FormDefinition
import cz.velverio.tg.app.model.FormFieldDefinition
import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.repo.form.FormFieldDefinitionType

import io.reactivex.Single

class FormUtils {

    /**
     * The instance is saved before any field instance is created, so every field row is created
     * against a parent that is already stored.
     */
    private fun createFormInstance(
            dao: FormFieldDefinitionDao,
            formDefinition: FormDefinition
    ): FormInstance {
        val instance = FormInstance()
        instance.formDefinition = formDefinition
        instance.save()
        // field definitions looked up by server id, reused while found
        val fieldDefinitionsByServerId = LinkedHashMap<Long?, FormFieldDefinition?>()
        for (definition in formDefinition.getFieldDefinitions()) {
            // Only a missing or null entry triggers a query. A server id the DAO cannot resolve is
            // queried again each time it occurs, and its field instance gets a null definition.
            if (fieldDefinitionsByServerId[definition.serverId] == null) {
                fieldDefinitionsByServerId[definition.serverId] = dao.getByServerId(definition.serverId)
            }
            val fieldInstance = FormFieldInstance()
            fieldInstance.formInstance = instance
            fieldInstance.formFieldDefinition = fieldDefinitionsByServerId[definition.serverId]
            fieldInstance.create()
            if (definition.type == FormFieldDefinitionType.GROUP.id) {
                val groupDefinitions = definition.getFieldDefinitions()
                // A group with 5 subfields and variation 3 gets 3 distinct subfields in random
                // order. If variation is not smaller than the group size, all subfields are used,
                // shuffled. A null variation creates no children, and a negative one makes take
                // throw.
                val variationDefinitions = definition.variation?.let { variation ->
                    groupDefinitions.shuffled().take(variation.toInt())
                }
                if (variationDefinitions != null) {
                    for (groupDefinition in variationDefinitions) {
                        if (fieldDefinitionsByServerId[groupDefinition.serverId] == null) {
                            fieldDefinitionsByServerId[groupDefinition.serverId] =
                                    dao.getByServerId(groupDefinition.serverId)
                        }
                        val groupFieldInstance = FormFieldInstance()
                        // Child instances are linked only to their parent field instance;
                        // formInstance is not set on them.
                        groupFieldInstance.parentFieldInstance = fieldInstance
                        groupFieldInstance.formFieldDefinition = fieldDefinitionsByServerId[groupDefinition.serverId]
                        groupFieldInstance.create()
                    }
                }
            }
        }
        return instance
    }

    /**
     * createFormInstance is invoked on utils rather than on this, and dao1 is only passed through
     * to it.
     */
    private fun getOrCreateFormInstances(
            dao: FormInstanceDao,
            utils: FormUtils,
            dao1: FormFieldDefinitionDao,
            formDefinitions: List<FormDefinition>
    ): List<FormInstance> {
        // blockingGet waits for each definition's pending query in turn. The result holds exactly
        // one instance per loaded definition, in load order, and only the first pending instance
        // is kept even when there are several.
        return formDefinitions.flatMap { formDefinition ->
            dao.findPendingByFormDefinitionAsync(formDefinition.id.toLong()).blockingGet().let { instances ->
                if (instances.isEmpty()) {
                    listOf(utils.createFormInstance(dao1, formDefinition))
                } else {
                    listOf(instances.first())
                }
            }
        }
    }

    /**
     * Nothing is read or written until the returned Single is subscribed.
     */
    fun loadFormInstances(
            formDefinitionDao: FormDefinitionDao,
            formInstanceDao: FormInstanceDao,
            formFieldDefinitionDao: FormFieldDefinitionDao,
            formDefinitionServerIds: List<Long>
    ):
            Single<List<FormInstance>> {
        return formDefinitionDao.loadByServerIds(formDefinitionServerIds).map {
            getOrCreateFormInstances(formInstanceDao, this, formFieldDefinitionDao, it)
        }
    }

    /**
     * Emits true when none of the form definitions still has a pending (not deleted, not queued)
     * form instance, that is when all forms of the task were sent.
     */
    fun checkTaskSent(
            formDefinitionDao: FormDefinitionDao,
            formInstanceDao: FormInstanceDao,
            formFieldDefinitionDao: FormFieldDefinitionDao,
            formDefinitionServerIds: List<Long>
    ): Single<Boolean> {
        // The pending lookup here is synchronous and keyed by serverId. With no matching
        // definitions, all returns true, so an empty load emits true.
        return formDefinitionDao.loadByServerIds(formDefinitionServerIds).map { formDefinitions ->
            formDefinitions.all { formInstanceDao.findPendingByFormDefinition(it.serverId).isEmpty() }
        }
    }
}
