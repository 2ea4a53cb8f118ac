/*
 * Reports the device's maximum music and ring volumes as two separate integer device properties.
 * Each one goes through the enqueuer's single-property update using the supplied coroutine scope.
 */
package cz.velverio.tg.app.repo.queue

import android.media.AudioManager
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils
import kotlinx.coroutines.CoroutineScope

internal class UpdateMaxVolumesAction(
    private val audioManager: AudioManager,
    private val enqueuer: Enqueuer,
    private val scope: CoroutineScope
) {
    suspend operator fun invoke(principal: Principal) {
        FirebaseCrashlyticsUtils.logLastQueueInsert("updateMaxVolumes(principal=$principal, audioManager=$audioManager)")

        // Update the max volume of the music stream
        enqueuer.updateMobileDeviceProperty(
            "max-sound-volume",
            audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
            scope = scope
        )

        // Update the max volume of the ring stream
        enqueuer.updateMobileDeviceProperty(
            "max-ring-sound-volume",
            audioManager.getStreamMaxVolume(AudioManager.STREAM_RING),
            scope = scope
        )
    }
}
