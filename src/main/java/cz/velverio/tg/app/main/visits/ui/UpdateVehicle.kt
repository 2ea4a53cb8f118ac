/*
 * Passes the first selected option's Vehicle to FormManager.updateVehicle for the given form
 * field.
 */
package cz.velverio.tg.app.main.visits.ui

import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.repo.form.FormManager
import cz.velverio.tg.app.repo.vehicle.entity.Vehicle
import cz.velverio.tg.common.components.FormSelectOption

internal suspend fun updateVehicle(
    manager: FormManager,
    instance: FormFieldInstance,
    selectedItems: List<FormSelectOption<*>>
) {
    manager.updateVehicle(
        instance,
        selectedItems.firstOrNull()?.obj as Vehicle?
    )
}
