/*
 * Writes each emitted Boolean into the field instance's checked flag and saves it at once; any
 * other item type fails the cast.
 */
package cz.velverio.tg.app.main.dashboard.forms

import cz.velverio.tg.app.model.FormFieldInstance
import io.reactivex.functions.Consumer

class CreateCheckboxConsumer(private val fieldInstance: FormFieldInstance): Consumer<Any> {
    override fun accept(t: Any?) {
        t as Boolean
        fieldInstance.checked = t
        fieldInstance.save()
    }
}
