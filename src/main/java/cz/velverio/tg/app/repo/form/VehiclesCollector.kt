/*
 * Each emitted vehicle list becomes select options labelled "name (registrationId)", stored as a
 * success result in the form manager's vehicles state, replacing its previous value.
 */
package cz.velverio.tg.app.repo.form

import cz.velverio.tg.app.repo.vehicle.entity.Vehicle
import cz.velverio.tg.common.Result
import cz.velverio.tg.common.components.FormSelectOption
import kotlinx.coroutines.flow.FlowCollector

internal class VehiclesCollector(private val formManager: FormManagerImpl) : FlowCollector<List<Vehicle>> {
    override suspend fun emit(value: List<Vehicle>) {
        // Each option wraps a new Vehicle built from only the server id, name and registration id.
        formManager.vehiclesState.value = Result.success(value.map { vehicle ->
            FormSelectOption(
                obj = Vehicle(vehicle.serverId, vehicle.name, vehicle.registrationId),
                objId = vehicle.serverId,
                label = "${vehicle.name} (${vehicle.registrationId})"
            )
        })
    }
}
