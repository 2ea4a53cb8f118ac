/*
 * Stores the picked vehicle's server id on the form field and saves it. A null vehicle stores
 * null.
 */
package cz.velverio.tg.app.main.forms

import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.repo.vehicle.entity.Vehicle

internal class VehicleSelectedListener(private val instance: FormFieldInstance) : (Vehicle?) -> Unit {
    override fun invoke(v: Vehicle?) {
        instance.vehicle = v?.serverId
        instance.save()
    }
}
