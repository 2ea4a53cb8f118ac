/*
 * Keeps a map of dashboard button layouts keyed by menu button, and for the lifetime of
 * applicationScope applies CountDownEventBus events to the lone-worker alarm button on the main
 * thread. Views add layouts through setButtonLayout and onDestroyView empties the map, so events
 * that arrive while no alarm layout is registered change nothing.
 */
package cz.velverio.tg.app.repo.dashboard

import android.graphics.Color

import cz.velverio.tg.app.model.MobileDeviceMenuButton
import cz.velverio.tg.app.widget.DashboardButtonLayout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DashboardManagerImpl(
    private val applicationScope: CoroutineScope,
    private val countDownEventBus: CountDownEventBus
) : DashboardManager {

    private val dashboardMap = mutableMapOf<MobileDeviceMenuButton, DashboardButtonLayout>()

    init {
        // Reflect lone-worker countdown events on the alarm button, if it is shown
        applicationScope.launch(Dispatchers.Main) {
            countDownEventBus.getSharedFlow().collect { pair ->
                val progress = pair.first
                val maxProgress = pair.second
                dashboardMap[MobileDeviceMenuButton.ALARM_LONEWORKER]?.let { dashboardButtonLayout ->
                    dashboardButtonLayout.notification.text = "$maxProgress"
                    val progressArc = dashboardButtonLayout.button.progressArc
                    dashboardButtonLayout.button.background = progressArc
                    dashboardButtonLayout.button.setTextColor(Color.RED)
                    progressArc.apply {
                        // Both Long values are narrowed with toInt() before the arc is started.
                        startFrom(progress.toInt(), maxProgress.toInt(), 1000)
                    }
                }
            }
        }
    }

    override fun getDashboardMap(): Map<MobileDeviceMenuButton, DashboardButtonLayout> = dashboardMap

    override fun onDestroyView() {
        dashboardMap.clear()
    }

    override fun setButtonLayout(mobileDeviceMenuButton: MobileDeviceMenuButton, dashboardButtonLayout: DashboardButtonLayout) {
        dashboardMap[mobileDeviceMenuButton] = dashboardButtonLayout
    }

    companion object {
        private val TAG = DashboardManagerImpl::class.java.simpleName
    }
}
