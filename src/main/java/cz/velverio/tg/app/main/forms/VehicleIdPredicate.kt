/*
 * Matches a vehicle whose server id equals the given id.
 */
package cz.velverio.tg.app.main.forms

import cz.velverio.tg.app.repo.vehicle.entity.Vehicle

internal class VehicleIdPredicate(private val vehicleId: Long) : (Vehicle) -> Boolean {
    override fun invoke(v: Vehicle): Boolean {
        return v.serverId == vehicleId
    }
}
