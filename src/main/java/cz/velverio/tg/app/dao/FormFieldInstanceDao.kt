/*
 * Looks up FormFieldInstance rows by attachment, by owning form instance or by id. getById is
 * synchronous, while loadByIdAsync wraps a lookup through the base toSingle that throws
 * EntityNotFound when no row matches.
 */
package cz.velverio.tg.app.dao

import com.activeandroid.query.Select
import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.model.FormInstance
import io.reactivex.Single

class FormFieldInstanceDao : ObservableDao<FormFieldInstance>() {

    fun findByAttachment(attachmentId: Long): MutableList<FormFieldInstance> {
        return Select()
            .from(FormFieldInstance::class.java)
            .where("Attachment = ?", attachmentId)
            .execute()
    }

    /**
     * Only formInstance.id goes into the query, so any FormInstance object with the same id gives
     * the same rows.
     */
    fun findByFormInstance(formInstance: FormInstance): MutableList<FormFieldInstance> {
        return Select()
            .from(FormFieldInstance::class.java)
            .where("FormInstance = ?", formInstance.id)
            .execute()
    }

    fun getById(id: Long): FormFieldInstance {
        return Select()
            .from(FormFieldInstance::class.java)
            .where("Id = ?", id)
            .executeSingle()
    }

    fun loadByIdAsync(id: Long): Single<FormFieldInstance> {
        return toSingle { queryById(id) }
    }

    companion object {
        /**
         * executeSingle gives null when the id is absent, and that null becomes EntityNotFound
         * keyed by Id, so subscribers of loadByIdAsync get an error instead of a null item.
         */
        private fun queryById(id: Long): FormFieldInstance {
            return Select()
                .from(FormFieldInstance::class.java)
                .where("Id = ?", id)
                .executeSingle<FormFieldInstance>()
                ?: throw EntityNotFound(FormFieldInstance::class.java, mapOf("Id" to id))
        }
    }
}
