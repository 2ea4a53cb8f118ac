/*
 * Holds a retry delay that starts at initialDelay. awaitDelay waits it out and then multiplies it,
 * capped at maxDelay. reset restores the start value, and the StateFlow exposes the current value.
 */
package cz.velverio.queue

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ExponentialBackoff(
    private val initialDelay: Long = 5,
    private val maxDelay: Long = 300,
    private val unit: TimeUnit = TimeUnit.SECONDS,
    private val multiplier: Double = 2.0
) {

    private val currentDelay = MutableStateFlow(initialDelay)

    fun reset() {
        currentDelay.value = initialDelay
    }

    suspend fun awaitDelay() {
        delay(getDelayMillis())
        grow()
    }

    fun getDelayMillis() = unit.toMillis(currentDelay.value)

    fun getDelayFlow(): StateFlow<Long> = currentDelay

    /**
     * With the defaults the delays run 5, 10, 20, 40, 80, 160, then 300 rather than 320.
     */
    fun grow() {
        currentDelay.value = (currentDelay.value * multiplier).toLong()
        if (currentDelay.value > maxDelay) {
            currentDelay.value = maxDelay
        }
    }
}
