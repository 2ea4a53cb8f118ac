/*
 * Resolves the form instance to show for a definition: it returns the stored unfinished instances,
 * or if there are none creates and saves a new instance with one field instance per field
 * definition. For group fields it also creates child instances from a random subset of the group's
 * sub-definitions, sized by the group's variation. The mapped query result is returned as Any.
 */
package cz.velverio.tg.app.main.dashboard.forms

import cz.velverio.tg.app.model.FormDefinition
import cz.velverio.tg.app.model.FormFieldDefinition
import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.model.FormInstance
import io.reactivex.functions.Function

class GetFormUnfinishedMapper(
    private val model: FormDetailViewModel
):Function<FormDefinition,Any>{
    override fun apply(formDefinition: FormDefinition): Any {
            return model.formInstanceDao.queryUnfinishedInstances(
                formDefinition.id
            ).map { formInstances ->
                when {
                    formInstances.isEmpty() -> {
                        val newInstance = FormInstance()
                        newInstance.formDefinition = formDefinition
                        newInstance.save()
                        // Caches definitions by serverId so each is looked up through the DAO
                        // once, even when it appears both at top level and inside a group.
                        val formFieldDefinitions = mutableMapOf<Long, FormFieldDefinition>()

                        formDefinition.fieldDefinitions.forEach { formDef ->

                            if (formFieldDefinitions[formDef.serverId] == null) {
                                formFieldDefinitions[formDef.serverId] = model.formFieldDefinitionDao.findByServerId(formDef.serverId)
                            }
                            val newFormFieldInstance = FormFieldInstance()
                            newFormFieldInstance.formInstance = newInstance
                            // The instance links to the DAO-loaded definition rather than to the
                            // object from the form definition's list.
                            newFormFieldInstance.formFieldDefinition = formFieldDefinitions[formDef.serverId]
                            newFormFieldInstance.create()

                            // creating children for group
                            if (formDef.type == "group") {
                                val candidates = formDef.fieldDefinitions
                                // No variation means no children; e.g. variation 2 over five
                                // candidates creates two randomly chosen children, and a value
                                // above the candidate count takes them all.
                                val variation = formDef.variation?.toInt()
                                variation?.let {
                                    val children = candidates.toMutableList().shuffled().run {
                                        // A negative variation throws IllegalArgumentException
                                        // inside map, which fails the query result.
                                        require(variation >= 0) { "Requested element count $variation is less than zero." }
                                        take(variation)
                                    }
                                    children.forEach { subElement ->
                                        if (formFieldDefinitions[subElement.serverId] == null) {
                                            formFieldDefinitions[subElement.serverId] = model.formFieldDefinitionDao.findByServerId(subElement.serverId)
                                        }
                                        val childFormFieldInstance = FormFieldInstance()
                                        // Children link only to their parent field instance, not
                                        // to the form instance.
                                        childFormFieldInstance.parentFieldInstance = newFormFieldInstance
                                        childFormFieldInstance.formFieldDefinition = formFieldDefinitions[subElement.serverId]
                                        childFormFieldInstance.create()
                                    }
                                }

                            }
                        }

                        listOf(newInstance)
                    }
                    else -> formInstances
                }
            }

    }
}
