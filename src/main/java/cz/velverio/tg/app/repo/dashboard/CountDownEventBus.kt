/*
 * Broadcasts countdown updates as (progress, maxProgress) pairs through one shared flow, which
 * replays the latest pair to each collector that subscribes later.
 */
package cz.velverio.tg.app.repo.dashboard

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class CountDownEventBus {

    private val mutableFlow = MutableSharedFlow<Pair<Long, Long>>(replay = 1)
    private val sharedFlow: SharedFlow<Pair<Long, Long>> = mutableFlow

    fun getSharedFlow(): SharedFlow<Pair<Long, Long>> = sharedFlow

    suspend fun emitCountDown(progress: Long, maxProgress: Long) {
        mutableFlow.emit(Pair(progress, maxProgress))
    }

}
