/*
 * Fills a spinner from each emitted vehicle list and restores the field's stored vehicle. It then
 * attaches a listener that saves new picks and signals the downstream collector with Unit. Each
 * emission replaces both the adapter and the listener.
 */
package cz.velverio.tg.app.main.forms

import android.content.Context
import android.widget.Spinner

import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.repo.vehicle.entity.Vehicle

import kotlinx.coroutines.flow.FlowCollector

internal class VehicleSpinnerCollector(
    private val collector: FlowCollector<Unit>,
    private val context: Context,
    private val spinner: Spinner,
    private val instance: FormFieldInstance
) : FlowCollector<List<Vehicle>> {

    override suspend fun emit(vehicles: List<Vehicle>) {
        val adapter = FormDetailFragment.SelectFieldSpinnerAdapter(
            context,
            vehicles,
            VehicleLabelFunction(context)
        )

        spinner.adapter = adapter

        // With no stored vehicle, or when positionOf gives 0, the spinner stays on the first
        // item.
        val selectedPosition = instance.vehicle?.let { vehicleId ->
            adapter.positionOf(VehicleIdPredicate(vehicleId))
        } ?: 0

        if (selectedPosition != 0) {
            spinner.setSelection(selectedPosition)
        }

        // Picks go to VehicleSelectedListener, which saves the vehicle's server id on the field.
        spinner.onItemSelectedListener = FormDetailFragment.SelectFieldListener(
            Vehicle::class.java,
            VehicleSelectedListener(instance)
        )

        // Unit is emitted only after the spinner is fully set up, so downstream sees one Unit per
        // vehicle list.
        collector.emit(Unit)
    }
}
