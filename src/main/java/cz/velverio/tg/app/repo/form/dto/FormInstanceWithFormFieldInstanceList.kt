/*
 * Bundles one form instance with its field instances, both marked @Expose for Gson.
 */
package cz.velverio.tg.app.repo.form.dto

import com.google.gson.annotations.Expose

import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.model.FormInstance

/**
 * Unlike formInstances in the definition wrapper, this list is non-null.
 */
data class FormInstanceWithFormFieldInstanceList(
    @Expose val formInstance: FormInstance,
    @Expose val formFieldInstanceList: List<FormFieldInstance>
)
