/*
 * Finds where the field's current enum value sits in the loaded list, matching by serverId, and
 * pairs that index with the list for the spinner setup.
 */
package cz.velverio.tg.app.main.dashboard.forms

import cz.velverio.tg.app.model.FormEnumValue
import cz.velverio.tg.app.model.FormFieldInstance
import io.reactivex.functions.Function

class CreateSelectPairMapper(private val fieldInstance: FormFieldInstance): Function<MutableList<FormEnumValue>, Pair<Int, List<FormEnumValue>>> {
    override fun apply(formEnumValues: MutableList<FormEnumValue>): Pair<Int, List<FormEnumValue>> {
        // Yields -1 when no value is set or none matches; the spinner adds 1, so -1 selects the
        // empty first row.
        val initialPosition = fieldInstance.formEnumValue?.let { currentValue ->
            formEnumValues.indexOfFirst { it.serverId == currentValue.serverId }
        } ?: -1
        return Pair(initialPosition, formEnumValues)
    }
}
