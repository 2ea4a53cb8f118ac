/*
 * Reads and deletes FormDefinition rows stored through ActiveAndroid, and assembles each
 * definition with its tree of FormFieldDefinition children. Top-level fields are linked to the
 * definition through the FormDefinition column. Fields of type GROUP hold nested fields linked
 * through the FieldDefinition column, and loadFieldDefinitionsRecursively walks that tree depth
 * first, running one query per group. getByServerId runs on the io scheduler, while
 * loadByServerIds runs on the subscriber's thread and blocks on getByServerId for each id in turn.
 */
package cz.velverio.tg.app.dao

import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import cz.velverio.tg.app.model.FormDefinition
import cz.velverio.tg.app.model.FormFieldDefinition
import cz.velverio.tg.app.repo.form.FormFieldDefinitionType
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class FormDefinitionDao : ObservableDao<FormDefinition>(), ServerModelDao<FormDefinition> {
    /**
     * Unlike findByServerId, this returns every non-deleted definition with the server id, each
     * with its full field tree; an unknown id gives an empty list.
     */
    override fun getByServerId(serverId: Long): Single<List<FormDefinition>> {
        return Single.fromCallable { queryWithFieldsByServerId(serverId, this) }
            .subscribeOn(Schedulers.io())
    }

    fun delete(formDefinition: FormDefinition) {
        deleteById(formDefinition.id)
    }

    fun deleteById(id: Long) {
        Delete().from(FormDefinition::class.java).where("Id = ?", id).execute<FormDefinition>()
    }

    /**
     * This removes only soft-deleted definitions; their FormFieldDefinition rows are not touched
     * here.
     */
    fun purgeDeleted() {
        Delete()
            .from(FormDefinition::class.java)
            .where("DeletedAt IS NOT NULL")
            .execute<FormDefinition>()
    }

    fun getAllSortedByName(): List<FormDefinition> {
        return Select()
            .from(FormDefinition::class.java)
            .where("DeletedAt IS NULL")
            .orderBy("Name ASC")
            .execute()
    }

    /**
     * executeSingle keeps just the first match, so with duplicate server ids the rest are ignored;
     * it returns null when nothing matches.
     */
    fun findByServerId(serverId: Long): FormDefinition? {
        val defs = Select().from(FormDefinition::class.java)
            .where("DeletedAt IS NULL AND ServerId = ?", serverId)
            .executeSingle<FormDefinition>()

        defs?.let {
            defs.fieldDefinitions = Select()
                .from(FormFieldDefinition::class.java)
                .where("DeletedAt IS NULL AND FormDefinition = ?", defs.id)
                .execute()

            // Load the whole FormFieldDefinition tree
            loadFieldDefinitionsRecursively(defs.fieldDefinitions)
        }

        return defs
    }

    /**
     * Each field is changed in place: a group gets its children loaded and is then recursed into,
     * and every other type gets an empty list, so no field is left without a list. Example: a
     * group G holding a group H with one text field runs two queries, one for G and one for H.
     */
    private fun loadFieldDefinitionsRecursively(fieldDefinitions: List<FormFieldDefinition>) {
        for (fd in fieldDefinitions) {
            if (fd.type == FormFieldDefinitionType.GROUP.id) {
                fd.fieldDefinitions = Select()
                    .from(FormFieldDefinition::class.java)
                    .where("DeletedAt is null AND FieldDefinition = ?", fd.id)
                    .execute()

                loadFieldDefinitionsRecursively(fd.fieldDefinitions)
            } else {
                fd.fieldDefinitions = listOf()
            }
        }
    }

    fun loadNotDeletedAsync(): Single<List<FormDefinition>> {
        return Single.fromCallable { queryNotDeleted() }
            .subscribeOn(Schedulers.io())
    }

    /**
     * No subscribeOn is set here. Each id adds all its matches in order, so ids [3, 7] with one
     * definition each give a two-item list, and a repeated id adds its definitions twice.
     */
    fun loadByServerIds(serverIds: List<Long>): Single<List<FormDefinition>> {
        return Single.fromCallable { loadForServerIds(serverIds, this) }
    }

    companion object {
        private fun queryNotDeleted(): List<FormDefinition> {
            return Select().from(FormDefinition::class.java).where("DeletedAt is null").execute()
        }

        private fun queryWithFieldsByServerId(serverId: Long, formDefinitionDao: FormDefinitionDao): List<FormDefinition> {
            val defs = Select().from(FormDefinition::class.java)
                .where("DeletedAt is null AND ServerId = ?", serverId)
                .execute<FormDefinition>()

            defs.forEach { def ->
                def.fieldDefinitions = Select().from(FormFieldDefinition::class.java)
                    .where("DeletedAt is null AND FormDefinition = ?", def.id)
                    .execute()

                formDefinitionDao.loadFieldDefinitionsRecursively(def.fieldDefinitions)
            }
            return defs
        }

        private fun loadForServerIds(serverIds: List<Long>, formDefinitionDao: FormDefinitionDao): MutableList<FormDefinition> {
            val list = mutableListOf<FormDefinition>()
            serverIds.forEach { serverId ->
                list += formDefinitionDao.getByServerId(serverId).blockingGet()
            }
            return list
        }
    }
}
