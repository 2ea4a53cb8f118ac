/*
 * Wraps a Boolean-to-MaybeSource lambda as an RxJava Function and passes each value to it
 * unchanged.
 */
package cz.velverio.tg.app.activity

import io.reactivex.MaybeSource
import io.reactivex.functions.Function

class BooleanMaybeMapper (private val function: (Boolean) -> MaybeSource<*>) : Function<Boolean, MaybeSource<*>> {

    override fun apply(b: Boolean) =
            function(b)
}
