/*
 * Replaces an upstream item, which must be a FormFieldInstance, with the server id given at
 * construction; any other type fails the cast.
 */
package cz.velverio.tg.app.main.dashboard.forms

import cz.velverio.tg.app.model.FormFieldInstance
import io.reactivex.functions.Function

class AssignSignatureResult(private val serverId: Long) : Function<Any, Any> {
    override fun apply(object1: Any): Any {
        object1 as FormFieldInstance
        return serverId
    }
}
