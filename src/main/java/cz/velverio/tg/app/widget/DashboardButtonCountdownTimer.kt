/*
 * A countdown shown on the DashboardButton owned by the given layout. Every tick sets the running
 * icon and the remaining time, and the finish swaps in the finished icon and clears the extra
 * text. Both icons are built once from string resources when the timer is constructed.
 */
package cz.velverio.tg.app.widget

import android.graphics.Color
import android.os.CountDownTimer

import cz.velverio.tg.app.model.IconType
import cz.velverio.tg.app.utils.Utils
import cz.velverio.tg.common.R

import java.util.concurrent.TimeUnit

/** Shows the remaining time as the button's extra text; the text turns red for the last 10 seconds. */
class DashboardButtonCountdownTimer(
        private val dashboardButtonLayout: DashboardButtonLayout,
        millisInFuture: Long, countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    private val tickIcon = IconChar(IconType.REGULAR, dashboardButtonLayout.resources.getString(R.string.icon_timer_running))
    private val finishIcon = IconChar(IconType.REGULAR, dashboardButtonLayout.resources.getString(R.string.icon_timer_finished))

    override fun onFinish() {
        val button = dashboardButtonLayout.button
        button.icon = finishIcon
        // The text color is not reset here, so the color set by the last tick remains.
        button.extra = null
    }

    override fun onTick(millisUntilFinished: Long) {
        // Seconds are truncated, so 9,999 ms gives 9 and the text turns red, while 10,000 ms gives
        // 10 and stays white.
        val timeRemaining = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
        val button = dashboardButtonLayout.button
        button.setTextColor(if (timeRemaining < 10) Color.RED else Color.WHITE)
        button.icon = tickIcon
        button.extra = Utils.formatDuration(timeRemaining)
    }
}
