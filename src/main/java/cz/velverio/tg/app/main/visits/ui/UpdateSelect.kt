/*
 * Hands the first selected option's enum value and the current input-mode flag to
 * FormManager.updateSelect.
 */
package cz.velverio.tg.app.main.visits.ui

import cz.velverio.tg.app.model.FormEnumValue
import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.repo.form.FormManager
import cz.velverio.tg.common.components.FormSelectOption

internal suspend fun updateSelect(
    manager: FormManager,
    instance: FormFieldInstance,
    selectedItems: List<FormSelectOption<*>>,
    isInputMode: () -> Boolean
) {
    manager.updateSelect(
        instance,
        selectedItems.firstOrNull()?.obj as FormEnumValue?,
        isInputMode()
    )
}
