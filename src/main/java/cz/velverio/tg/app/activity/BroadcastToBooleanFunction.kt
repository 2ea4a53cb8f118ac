/*
 * Maps any receiver broadcast to a fixed Boolean chosen by kind and ignores what the broadcast
 * contains. Two lazily built shared instances cover the two values.
 */
package cz.velverio.tg.app.activity

import cz.velverio.tg.common.reactive.ReceiverBroadcast

import io.reactivex.functions.Function

class BroadcastToBooleanFunction (private val kind: Int) : Function<ReceiverBroadcast, Boolean> {

    /**
     * Kind 0 yields true and kind 1 yields false; any other kind throws NullPointerException.
     */
    override fun apply(it: ReceiverBroadcast) = when (kind) {
        0 -> true
        1 -> false
        else -> throw NullPointerException()
    }

    companion object {

        val ALWAYS_TRUE: BroadcastToBooleanFunction by lazy {
            BroadcastToBooleanFunction(0)
        }

        val ALWAYS_FALSE: BroadcastToBooleanFunction by lazy {
            BroadcastToBooleanFunction(1)
        }
    }
}
