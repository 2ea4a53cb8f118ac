/*
 * Picks the first form definition from a query result; an empty list makes first() throw
 * NoSuchElementException.
 */
package cz.velverio.tg.app.main.dashboard.forms

import cz.velverio.tg.app.model.FormDefinition
import io.reactivex.functions.Function

class GetFormMapper: Function<MutableList<FormDefinition>, FormDefinition> {
    override fun apply(formDefinitionList: MutableList<FormDefinition>): FormDefinition {
        return formDefinitionList.first()
    }
}
