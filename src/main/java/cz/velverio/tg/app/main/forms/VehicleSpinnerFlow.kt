/*
 * Wraps a flow of vehicle lists as a Flow<Unit> that binds each list to the spinner and emits Unit
 * once per list.
 */
package cz.velverio.tg.app.main.forms

import android.content.Context
import android.widget.Spinner

import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.repo.vehicle.entity.Vehicle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class VehicleSpinnerFlow(
    private val flow: Flow<List<Vehicle>>,
    private val context: Context,
    private val spinner: Spinner,
    private val instance: FormFieldInstance
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        // Nothing runs until collect is called, and each collector starts its own upstream
        // collection.
        flow.collect(VehicleSpinnerCollector(
            collector = collector,
            context = context,
            spinner = spinner,
            instance = instance
        ))
    }
}
