/*
 * Builds a vehicle's display label from its name and registration id, using the R.string.D4
 * format.
 */
package cz.velverio.tg.app.main.forms

import android.content.Context

import cz.velverio.tg.app.R
import cz.velverio.tg.app.repo.vehicle.entity.Vehicle

internal class VehicleLabelFunction(private val context: Context) : (Vehicle) -> String {
    override fun invoke(v: Vehicle): String {
        return context.getString(R.string.D4, v.name, v.registrationId)
    }
}
