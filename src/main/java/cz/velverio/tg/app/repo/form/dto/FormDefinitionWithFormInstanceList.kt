/*
 * Bundles one form definition with a list of form instances, both marked @Expose for Gson.
 */
package cz.velverio.tg.app.repo.form.dto

import com.google.gson.annotations.Expose

import cz.velverio.tg.app.model.FormDefinition
import cz.velverio.tg.app.model.FormInstance

/**
 * The instance list may be null, which differs from empty.
 */
data class FormDefinitionWithFormInstanceList(
    @Expose val formDefinition: FormDefinition,
    @Expose val formInstances: List<FormInstance>?,
)
