/*
 * Saves each emitted String as the field instance's text value at once; any other item type fails
 * the cast.
 */
package cz.velverio.tg.app.main.dashboard.forms

import cz.velverio.tg.app.model.FormFieldInstance
import io.reactivex.functions.Consumer

class CreateTextConsumer(private val fieldInstance: FormFieldInstance):Consumer<Any>{
    override fun accept(text: Any?) {
        text as String
        fieldInstance.textValue = text
        fieldInstance.save()
    }
}
