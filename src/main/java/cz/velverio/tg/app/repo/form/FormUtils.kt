package cz.velverio.tg.app.repo.form

import com.activeandroid.query.Select
import cz.velverio.tg.app.model.FormDefinition
import cz.velverio.tg.app.model.FormFieldDefinition
import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.repo.attachments.entity.Attachment

object FormUtils {
    /**
     * Create field and save it
     *
     * @param formInstance The parent form instance
     * @param fn The fillFormValues lambda
     */
    fun addFormField(
        formInstance: FormInstance,
        fn: (definition: FormFieldDefinition, instance: FormFieldInstance) -> Unit
    ): FormFieldInstance {
        val definition = FormFieldDefinition()
        // New field definitions hang off the instance's own form definition, such as the fake one
        // from createFormInstance.
        definition.formDefinition = formInstance.formDefinition
        val instance = FormFieldInstance()
        instance.formFieldDefinition = definition
        instance.formInstance = formInstance
        fn(definition, instance)
        // fn runs before both creates so its values are saved; the definition is created first so
        // the instance points at a stored row.
        definition.create()
        instance.create()
        return instance
    }

    /**
     * Add TEXT field to form
     *
     * @param formInstance The parent form instance
     * @param name The name of the field
     * @param text The text value
     * @return The resulting field instance
     */
    fun addTextField(formInstance: FormInstance, name: String, text: String) : FormFieldInstance {
        return addFormField(formInstance) { ffd, ffi ->
            fillTextField(name, text, ffd, ffi)
        }
    }

    /**
     * Add STATIC TEXT field to form. The text is used as the name too.
     *
     * @param formInstance The parent form instance
     * @param text The static text
     */
    fun addStaticTextField(formInstance: FormInstance, text: String) {
        addFormField(formInstance) { ffd, ffi ->
            fillStaticTextField(text, ffd, ffi)
        }
    }

    /**
     * Add STATIC DIVIDER field to form
     *
     * @param formInstance The parent form instance
     */
    fun addDividerField(formInstance: FormInstance) {
        addFormField(formInstance) { ffd, ffi ->
            fillDividerField(ffd, ffi)
        }
    }

    /**
     * Add ATTACHMENT field
     *
     * @param formInstance The parent form instance
     * @return The resulting field instance
     */
    fun addAttachmentField(formInstance: FormInstance, attachment: Attachment) : FormFieldInstance {
        return addFormField(formInstance) { ffd, ffi ->
            fillAttachmentField(attachment, ffd, ffi)
        }
    }


    private fun fillTextField(name: String, textValue: String?,
                          formFieldDefinition: FormFieldDefinition, formFieldInstance: FormFieldInstance) {
        formFieldDefinition.type = FormFieldDefinitionType.TEXT.id
        formFieldDefinition.name = name
        formFieldInstance.textValue = textValue
    }

    private fun fillStaticTextField(name: String, formFieldDefinition: FormFieldDefinition,
                                        formFieldInstance: FormFieldInstance) {
        formFieldDefinition.type = FormFieldDefinitionType.STATIC_TEXT.id
        formFieldDefinition.name = name
        formFieldInstance.text = name
        formFieldInstance.title = true
    }

    private fun fillDividerField(formFieldDefinition: FormFieldDefinition,
                                        formFieldInstance: FormFieldInstance) {
        // A divider sets only its type; it has no name or value.
        formFieldDefinition.type = FormFieldDefinitionType.DIVIDER.id
    }

    private fun fillAttachmentField(attachment: Attachment,
                                        formFieldDefinition: FormFieldDefinition,
                                        formFieldInstance: FormFieldInstance) {
        formFieldDefinition.type = FormFieldDefinitionType.ATTACHMENT.id
        // Every attachment field gets the same fixed name.
        formFieldDefinition.name = "Graf"
        formFieldInstance.attachment = attachment
    }

    fun createFormInstance(formDefinition: Long,
                           fn: (formInstance: FormInstance) -> FormInstance) : FormInstance {

            // real form definition
            val realFormDefinition = Select().from(FormDefinition::class.java)
                .where("ServerId = ? AND DeletedAt IS NULL", formDefinition)
                .execute<FormDefinition>().firstOrNull()

            // "fake" form definition which represents the form instance
            val fakeFormDefinition = FormDefinition()
            // Without a real definition, the fake keeps default tenant, version and server id, and
            // its original link is null.
            if (realFormDefinition != null) {
                fakeFormDefinition.tenantServerId = realFormDefinition.tenantServerId
                fakeFormDefinition.rawTenantServerId = realFormDefinition.rawTenantServerId
                fakeFormDefinition.version = realFormDefinition.version
                fakeFormDefinition.serverId = realFormDefinition.serverId
            }
            fakeFormDefinition.name = ""
            // Marking it deleted keeps the fake out of "DeletedAt IS NULL" lookups such as the one
            // above.
            fakeFormDefinition.deletedAt = System.currentTimeMillis()
            fakeFormDefinition.originalFormDefinition = realFormDefinition
            fakeFormDefinition.create()

            val formInstance = FormInstance()
            formInstance.formDefinition = fakeFormDefinition
            formInstance.create()

            // The caller gets whatever fn returns, which may differ from the instance created
            // here.
            return fn(formInstance)
    }
}
