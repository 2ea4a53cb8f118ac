/*
 * Sets a shared boolean flag once any collected result has error status; nothing here resets it.
 */
package cz.velverio.tg.app.repo.form

import cz.velverio.tg.app.repo.Result2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorFlagCollector(private val flag: Ref.BooleanRef) : FlowCollector<Result2<*>> {
    override suspend fun emit(value: Result2<*>) {
        if (value.status == Result2.Status.ERROR) {
            flag.element = true
        }
    }
}
