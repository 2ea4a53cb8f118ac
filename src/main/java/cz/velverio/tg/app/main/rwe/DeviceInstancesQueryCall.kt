/*
 * Loads the stored device instances whose code matches and turns each into a DTO tree of its
 * properties, its parts and each part's properties. Child rows are found by the parent's row id,
 * one query at a time, on whichever thread invokes the Callable. Each instance costs two more
 * queries and each part one more, so one match with three parts needs six queries in all.
 */
package cz.velverio.tg.app.main.rwe

import com.activeandroid.query.Select
import cz.velverio.tg.app.dto.DeviceInstanceDto
import cz.velverio.tg.app.dto.DeviceInstancePartDto
import cz.velverio.tg.app.dto.DeviceInstancePartPropertyDto
import cz.velverio.tg.app.dto.DeviceInstancePropertyDto
import cz.velverio.tg.app.model.DeviceInstance
import cz.velverio.tg.app.model.DeviceInstancePart
import cz.velverio.tg.app.model.DeviceInstancePartProperty
import cz.velverio.tg.app.model.DeviceInstanceProperty
import java.util.concurrent.Callable

class DeviceInstancesQueryCall(private val code: String?) : Callable<List<DeviceInstanceDto>> {

    override fun call(): List<DeviceInstanceDto> {
        // With no matching row the result is an empty list and no child queries run.
        val deviceInstances = Select()
            .from(DeviceInstance::class.java)
            .where("Code = ?", code)
            .execute<DeviceInstance>()

        // Both ids are fixed at 0 and the third list is left empty. Only code, name, version, server
        // id, properties and parts come from storage.
        return deviceInstances.map { d ->
            DeviceInstanceDto(
                0L,
                0L,
                d.code,
                d.name,
                d.version,
                d.patrolTagServerId,
                listOf(),
                Select()
                    .from(DeviceInstanceProperty::class.java)
                    .where("DeviceInstance = ?", d.id)
                    .execute<DeviceInstanceProperty>()
                    .map { p -> DeviceInstancePropertyDto(p.name, p.value, p.rowId, p.hidden) },
                Select()
                    .from(DeviceInstancePart::class.java)
                    .where("DeviceInstance = ?", d.id)
                    .execute<DeviceInstancePart>()
                    .map { p ->
                        DeviceInstancePartDto(
                            name = p.name,
                            idPropertyName = p.idPropertyName,
                            idPropertyValue = p.idPropertyValue,
                            properties = Select()
                                .from(DeviceInstancePartProperty::class.java)
                                .where("DeviceInstancePart = ?", p.id)
                                .execute<DeviceInstancePartProperty>()
                                .map { pp -> DeviceInstancePartPropertyDto(pp.name, pp.value, pp.rowId, pp.hidden) }
                        )
                    })
        }
    }
}
