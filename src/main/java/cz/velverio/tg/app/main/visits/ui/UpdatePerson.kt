/*
 * Turns the selected person options into one string of their object ids and hands it to
 * FormManager.updatePerson.
 */
package cz.velverio.tg.app.main.visits.ui

import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.repo.form.FormManager
import cz.velverio.tg.common.components.FormSelectOption

internal suspend fun updatePerson(
    manager: FormManager,
    instance: FormFieldInstance,
    selectedItems: List<FormSelectOption<*>>
) {
    // Ids keep selection order and are joined by semicolons, e.g. ids 4 and 9 give "4;9".
    val personIds = selectedItems.map { it.objId }.joinToString(";")
    manager.updatePerson(instance, personIds)
}
