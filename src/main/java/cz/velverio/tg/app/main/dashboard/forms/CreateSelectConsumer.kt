/*
 * Stores a spinner choice in the field instance: the pair carries the value list and the selected
 * adapter position, and the chosen value is saved immediately.
 */
package cz.velverio.tg.app.main.dashboard.forms

import cz.velverio.tg.app.model.FormEnumValue
import cz.velverio.tg.app.model.FormFieldInstance
import io.reactivex.functions.Consumer

class CreateSelectConsumer(private val fieldInstance: FormFieldInstance): Consumer<Pair<List<FormEnumValue>, Int>> {
    override fun accept(formEnumValuesPosition: Pair<List<FormEnumValue>, Int>) {
        val formEnumValues = formEnumValuesPosition.first
        val position = formEnumValuesPosition.second
        // position 0 is the empty choice in front of the values
        fieldInstance.formEnumValue = when {
            // Example: position 3 picks formEnumValues[2]; position 0 or a negative position
            // clears the value.
            position > 0 -> formEnumValues[position - 1]
            else -> null
        }
        fieldInstance.save()
    }
}
