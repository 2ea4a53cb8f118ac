/*
 * Turns a pressed flag into a Maybe: true gives one that emits after a two second timer, and false
 * gives one that completes at once with no value.
 */
package cz.velverio.tg.app.activity

import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.internal.operators.maybe.MaybeEmpty

import java.util.concurrent.TimeUnit

class DownPressDelayMapper : (Boolean) -> MaybeSource<*>  {

    override fun invoke(pressed: Boolean): MaybeSource<*> =
        if (pressed) Observable.timer(2, TimeUnit.SECONDS).firstElement() else MaybeEmpty.INSTANCE

    companion object {
        val DOWN_PRESS_DELAY: DownPressDelayMapper by lazy {  DownPressDelayMapper() }
    }
}
