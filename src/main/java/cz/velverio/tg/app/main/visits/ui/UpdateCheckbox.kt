/*
 * Passes a checkbox item's new checked state, with its optional group instance, on to
 * FormManager.updateCheckbox unchanged.
 */
package cz.velverio.tg.app.main.visits.ui

import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.repo.form.FormManager

internal suspend fun updateCheckbox(
    manager: FormManager,
    group: FormFieldInstance?,
    item: FormFieldInstance,
    checked: Boolean
) {
    manager.updateCheckbox(group, item, checked)
}
