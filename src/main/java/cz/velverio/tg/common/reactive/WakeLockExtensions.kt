package cz.velverio.tg.common.reactive

import android.os.PowerManager

/**
 * Ensures that a [isHeld] [PowerManager.WakeLock] is released ([PowerManager.WakeLock.release]).
 */
fun PowerManager.WakeLock.releaseWakeLock() {
    // Calling release on a lock that is not held throws, so check isHeld first.
    if (isHeld) {
        release()
    }
}
