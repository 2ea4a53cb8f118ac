package cz.velverio.queue

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The queue's retry delay: doubles from the first delay, is capped, and starts again after a success. */
class ExponentialBackoffTest {
    @Test
    fun delayDoublesUpToTheCapAndResets() = runBlocking {
        val backoff = ExponentialBackoff(unit = TimeUnit.MILLISECONDS)
        val seen = (1..8).map { backoff.getDelayMillis().also { backoff.awaitDelay() } }
        assertEquals(listOf(5L, 10, 20, 40, 80, 160, 300, 300), seen)
        backoff.reset()
        assertEquals(5L, backoff.getDelayMillis())
    }
}
