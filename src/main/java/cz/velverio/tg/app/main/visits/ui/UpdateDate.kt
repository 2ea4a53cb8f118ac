/*
 * Forwards a date string for a form field to FormManager.updateDate, without parsing or checking
 * it.
 */
package cz.velverio.tg.app.main.visits.ui

import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.repo.form.FormManager

internal suspend fun updateDate(
    manager: FormManager,
    instance: FormFieldInstance,
    date: String
) {
    manager.updateDate(instance, date)
}
