/*
 * Reads and replaces the locally stored device instances and their linked records through
 * ActiveAndroid queries. The reads are wrapped in RxJava Singles, so each query runs only when
 * subscribed. sync clears every device instance table, child tables first. It then rebuilds each
 * instance from the DTO list, saving the parent row first so that its form definition links,
 * properties, parts and part properties can reference it.
 */
package cz.velverio.tg.app.dao

import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import cz.velverio.tg.app.dto.DeviceInstanceDto
import cz.velverio.tg.app.model.DeviceInstance
import cz.velverio.tg.app.model.DeviceInstanceFormDefinition
import cz.velverio.tg.app.model.DeviceInstancePart
import cz.velverio.tg.app.model.DeviceInstancePartProperty
import cz.velverio.tg.app.model.DeviceInstanceProperty
import cz.velverio.tg.app.model.FormDefinition
import io.reactivex.Completable
import io.reactivex.Single

class DeviceInstanceDao : ObservableDao<DeviceInstance>() {

    /**
     * Returns every row whose Code column matches, so duplicates are kept and an empty list means
     * no match.
     */
    fun getByCode(code: String): List<DeviceInstance> {
        return Select()
                .from(DeviceInstance::class.java)
                .where("Code = ?", code)
                .execute()
    }

    /**
     * The query runs on the thread that subscribes, not when this method is called.
     */
    fun getByCodeSingle(deviceCode: String): Single<List<DeviceInstance>> {
        return Single.fromCallable {
            getByCode(deviceCode)
        }
    }

    /**
     * Joins form definitions through the link table on this instance's local id and keeps only
     * those whose DeletedAt is unset.
     */
    fun getFormDefinitions(deviceInstance: DeviceInstance): Single<List<FormDefinition>> {
        return Single.fromCallable {
            Select()
                    .from(FormDefinition::class.java).`as`("fd")
                    .join(DeviceInstanceFormDefinition::class.java).`as`("difd")
                    .on("fd.Id = difd.FormDefinition")
                    .where("fd.DeletedAt IS NULL AND difd.DeviceInstance = ?", deviceInstance.id)
                    .execute<FormDefinition>()
        }
    }

    /**
     * Filters on the instance's local id, not its serverId, so only properties linked to the
     * stored row are returned.
     */
    fun getProperties(deviceInstance: DeviceInstance): Single<List<DeviceInstanceProperty>> {
        return Single.fromCallable {
            Select()
                    .from(DeviceInstanceProperty::class.java)
                    .where("DeviceInstance = ?", deviceInstance.id)
                    .execute<DeviceInstanceProperty>()
        }
    }

    /**
     * Replaces all stored device instances with the given list; an empty list leaves every one of
     * these tables empty.
     */
    fun sync(deviceInstances: List<DeviceInstanceDto>): Completable {
        return runAsync {
            // delete
            Delete().from(DeviceInstancePartProperty::class.java).execute<DeviceInstancePartProperty>()
            Delete().from(DeviceInstancePart::class.java).execute<DeviceInstancePart>()
            Delete().from(DeviceInstanceFormDefinition::class.java).execute<DeviceInstanceFormDefinition>()
            Delete().from(DeviceInstanceProperty::class.java).execute<DeviceInstanceProperty>()
            Delete().from(DeviceInstance::class.java).execute<DeviceInstance>()

            // recreate
            for (deviceInstanceDto in deviceInstances) {
                // Inside this block, formDefinitions, properties and parts refer to the lists of
                // the current DTO.
                deviceInstanceDto.apply {
                    val deviceInstanceEntity = DeviceInstance()
                    deviceInstanceEntity.apply {
                        // The DTO id goes into serverId, and create gives the row its local id,
                        // which the child rows below rely on.
                        serverId = deviceInstanceDto.id
                        this.code = deviceInstanceDto.code
                        this.name = deviceInstanceDto.name
                        this.version = deviceInstanceDto.version
                        this.patrolTagServerId = deviceInstanceDto.patrolTagId
                    }.create()


                    // Each entry is a form definition server id, which is resolved to the stored
                    // definition that is not deleted.
                    for (formDefinitionServerId in formDefinitions) {
                        DeviceInstanceFormDefinition().apply {
                            deviceInstance = deviceInstanceEntity
                            // executeSingle returns at most one row, even if several rows share
                            // the server id.
                            formDefinition = Select()
                                    .from(FormDefinition::class.java)
                                    .where("ServerId = ? AND DeletedAt IS NULL", formDefinitionServerId)
                                    .executeSingle()
                        }.also {
                            it.create()
                            logger.log {
                                "create $it"
                            }
                        }
                    }

                    // Instance-level properties are saved with the newly created instance as their
                    // parent.
                    for (property in properties) {
                        property.toEntity(deviceInstanceEntity).also {
                            it.create()
                            logger.log {
                                "create $it"
                            }
                        }
                    }

                    // Each part is created before its own properties so that those properties can
                    // point at the saved part.
                    for (part in parts) {
                        part.toEntity(deviceInstanceEntity).also { instancePart ->
                            instancePart.create()

                            for (property in part.properties) {
                                property.toEntity(instancePart).apply {
                                    create()
                                }
                            }

                            logger.log {
                                "create $instancePart"
                            }
                        }
                    }

                    // Logged only after all of this instance's child rows have been created.
                    logger.log {
                        "create $deviceInstanceEntity"
                    }
                }
            } // for devices
        }
                .ignoreElement()
    } // fun sync
}
