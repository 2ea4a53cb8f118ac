/*
 * Forwards a form field's edited text to FormManager.updateText, suspending until that call
 * returns.
 */
package cz.velverio.tg.app.main.visits.ui

import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.repo.form.FormManager

internal suspend fun saveText(
    manager: FormManager,
    instance: FormFieldInstance,
    text: String
) {
    manager.updateText(instance, text)
}
