package cz.velverio.tg.app.main.dashboard.forms

import android.content.Context
import cz.velverio.tg.app.main.rwe.RweUtils
import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.model.Person
import io.reactivex.Completable
import io.reactivex.functions.Function

/**
 * Search error values and report them using RWE.
 */
class RweErrorFinderMapper(
                   private val model: FormDetailViewModel,
                   private val formInstance: FormInstance,
                   private val context: Context,
                   private val deviceCode: String
                )
    : Function<Person, Completable> {

    /**
     * Collects form instance values that imply error and, if there are
     * such values, sends them to RWE.
     */
    override fun apply(person: Person): Completable {
        // Matches are joined with ", ", e.g. "Stav technologie: 2 - Porucha, Výsledek kontroly:
        // Není OK".
        val errors = StringBuilder()

        // Check each field for error values.
        formInstance.fields.forEach outer@ { formFieldInstance ->
            // Check field of type select.
            if (formFieldInstance.formFieldDefinition.type == "select" && formFieldInstance.formEnumValue != null) {
                // Test for error values.
                if ((formFieldInstance.formEnumValue.formEnum.name == "Stav technologie"
                                && formFieldInstance.formEnumValue.name == "2 - Porucha")
                        || (formFieldInstance.formEnumValue.formEnum.name == "Výsledek kontroly"
                                && formFieldInstance.formEnumValue.name == "Není OK")) {
                    // Build error string.
                    if (errors.isNotEmpty()) {
                        // The separator goes only between entries, never in front of the first.
                        errors.append(", ")
                    }
                    errors.append(formFieldInstance.formEnumValue.formEnum.name).append(": ").append(formFieldInstance.formEnumValue.name)
                }
            }
        }

        return when {
            errors.isEmpty() -> Completable.complete() // no error found
            else -> RweUtils.sendErrorAttachment(context, model.preferences, person.fullName, deviceCode, errors)
        }
    }
}
