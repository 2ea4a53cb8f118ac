/*
 * Runs a stored action on each timer tick and ignores the tick value.
 */
package cz.velverio.tg.app.activity

import io.reactivex.functions.Consumer

class FunctionInvokingConsumer (private val kind: Int, private val action: () -> Unit) : Consumer<Long> {

    override fun accept(tick: Long?) {
        // Kinds 0 and 1 both run the action; any other kind throws NullPointerException.
        when (kind) {
            0 -> {
                action.invoke()
            }
            1 -> {
                action.invoke()
            }
            else -> throw NullPointerException()
        }
    }
}
