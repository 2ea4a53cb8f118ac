/*
 * Forwards a time string for a form field to FormManager.updateTime, without parsing or checking
 * it.
 */
package cz.velverio.tg.app.main.visits.ui

import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.repo.form.FormManager

internal suspend fun updateTime(
    manager: FormManager,
    instance: FormFieldInstance,
    time: String
) {
    manager.updateTime(instance, time)
}
