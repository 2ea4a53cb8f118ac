/*
 * Reads and rebuilds the locally stored device instances with ActiveAndroid queries. The lookup
 * methods select rows by code or by patrol tag. The observe methods load a device instance's
 * linked form definitions and its properties inside RxJava Single.fromCallable, so each query runs
 * only when the Single is subscribed. replaceAll takes the Gson-annotated DTOs and clears the five
 * related tables, children first, inside runInTransaction. It then rebuilds them, creating each
 * parent row before turning its nested DTOs into entities with their toEntity methods.
 */
package cz.velverio.tg.app.repo.device.dao

import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import cz.velverio.tg.app.dao.ObservableDao
import cz.velverio.tg.app.dao.runInTransaction
import cz.velverio.tg.app.model.DeviceInstance
import cz.velverio.tg.app.model.DeviceInstanceFormDefinition
import cz.velverio.tg.app.model.DeviceInstancePart
import cz.velverio.tg.app.model.DeviceInstancePartProperty
import cz.velverio.tg.app.model.DeviceInstanceProperty
import cz.velverio.tg.app.model.FormDefinition
import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.repo.device.dto.DeviceInstanceDto
import io.reactivex.Single

class DeviceInstanceDao : ObservableDao<DeviceInstance>() {

    /**
     * Exact match on the Code column. It returns an empty list when nothing matches, and it can
     * return several rows because nothing here keeps codes unique.
     */
    fun findByCode(code: String): List<DeviceInstance> {
        return Select()
            .from(DeviceInstance::class.java)
            .where("Code = ?", code)
            .execute()
    }

    /**
     * Compares the PatrolTagId column with the tag's serverId rather than its local id, matching
     * the patrolTagServerId value that replaceAll stores.
     */
    fun findByPatrolTag(patrolTag: PatrolTag): List<DeviceInstance> {
        return Select()
            .from(DeviceInstance::class.java)
            .where("PatrolTagId = ?", patrolTag.serverId)
            .execute()
    }

    /**
     * Returns a Single that loads the device instances ([DeviceInstance]) matched by the
     * device instance's code.
     */
    fun observeByCode(deviceCode: String): Single<List<DeviceInstance>> {
        // The query runs on the subscribing thread at subscription time, not when this method is
        // called, and an exception thrown by the query reaches the subscriber as onError.
        return Single.fromCallable { findByCode(deviceCode) }
    }

    /**
     * Returns a Single that emits the not deleted FormDefinitions associated
     * with the given DeviceInstance.
     */
    fun observeFormDefinitions(deviceInstance: DeviceInstance): Single<List<FormDefinition>> {
        return Single.fromCallable {
            // Joins through the DeviceInstanceFormDefinition link table on the form definition's
            // local Id and filters by the device instance's local id. Definitions with DeletedAt
            // set are left out.
            Select()
                .from(FormDefinition::class.java)
                .`as`("fd")
                .join(DeviceInstanceFormDefinition::class.java)
                .`as`("difd")
                .on("fd.Id = difd.FormDefinition")
                .where("fd.DeletedAt IS NULL AND difd.DeviceInstance = ?", deviceInstance.id)
                .execute()
        }
    }

    /**
     * Returns a Single that emits the DeviceInstanceProperties
     * associated with the given DeviceInstance.
     */
    fun observeProperties(deviceInstance: DeviceInstance): Single<List<DeviceInstanceProperty>> {
        return Single.fromCallable {
            // Filters on the device instance's local id, so the instance must already be stored
            // for this to find anything.
            Select()
                .from(DeviceInstanceProperty::class.java)
                .where("DeviceInstance = ?", deviceInstance.id)
                .execute()
        }
    }

    /**
     * This method replaces the content of corresponding SQL tables with the content of deviceInstances.
     *
     * Every DeviceInstance is represented by following tables
     * - DeviceInstance                 (this is the persistent/parent representation)
     * - DeviceInstanceFormDefinition   (relationships between DeviceInstance and FormDefinition)
     * - DeviceInstanceProperty         (properties of DeviceInstance)
     * - DeviceInstancePart             (service parts of DeviceInstance)
     * - DeviceInstancePartProperty     (properties of DeviceInstancePart)
     */
    fun replaceAll(deviceInstances: List<DeviceInstanceDto>) {
        // Groups the deletes and inserts below into a single runInTransaction block, so the
        // clearing and the rebuilding run as one unit of work.
        runInTransaction {
            // Children are deleted before their parents: part properties point at parts, and
            // parts, links and properties point at device instances.
            Delete().from(DeviceInstancePartProperty::class.java).execute<DeviceInstancePartProperty>()
            Delete().from(DeviceInstancePart::class.java).execute<DeviceInstancePart>()
            Delete().from(DeviceInstanceFormDefinition::class.java).execute<DeviceInstanceFormDefinition>()
            Delete().from(DeviceInstanceProperty::class.java).execute<DeviceInstanceProperty>()
            Delete().from(DeviceInstance::class.java).execute<DeviceInstance>()

            // An empty list leaves all five tables empty.
            deviceInstances.forEach { di ->
                val deviceInstance = DeviceInstance().apply {
                    serverId = di.id
                    code = di.code
                    name = di.name
                    version = di.version
                    patrolTagServerId = di.patrolTagServerId
                }
                // The parent row is created first so it has a local id that the link, property and
                // part rows created below can reference.
                deviceInstance.create()

                di.formDefinitions.forEach { formDefinitionServerId ->
                    val deviceInstanceFormDefinition = DeviceInstanceFormDefinition()
                        .apply {
                            this.deviceInstance = deviceInstance
                            // Resolves the server id to a local, non-deleted FormDefinition. Form
                            // definitions therefore need to be stored before this runs for the
                            // link to point at one.
                            formDefinition = Select()
                                .from(FormDefinition::class.java)
                                .where("ServerId = ? AND DeletedAt IS NULL", formDefinitionServerId)
                                .executeSingle()
                        }
                    deviceInstanceFormDefinition.create()
                }

                di.properties.forEach {
                    // Each property DTO is bound to the just-created device instance and saved
                    // straight away.
                    val property = it.toEntity(deviceInstance)
                    property.create()
                }

                // Each part is created before its properties so that their toEntity calls receive
                // a part that already has a local id.
                di.parts.forEach { partDto ->
                    val part = partDto.toEntity(deviceInstance)
                    part.create()
                    partDto.properties.forEach { it.toEntity(part).create() }
                }

            }
        }
    }
}
