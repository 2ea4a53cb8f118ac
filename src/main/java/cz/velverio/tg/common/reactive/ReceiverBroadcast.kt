package cz.velverio.tg.common.reactive

import android.content.Context
import android.content.Intent

/**
 * A (Broadcast) event data wrapper around an Intent, together with the time it was received.
 */
data class ReceiverBroadcast(
    private val context: Context?,
    val intent: Intent?,
    val timestamp: Long
)
