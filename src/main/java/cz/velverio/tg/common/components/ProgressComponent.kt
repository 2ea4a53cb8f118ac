/*
 * Counts overlapping show requests, so the bar stays visible until each show has a matching hide.
 */
package cz.velverio.tg.common.components

import android.view.View
import android.widget.ProgressBar

class ProgressComponent(private val progressBar: ProgressBar) {
    private var activeCount = 0

    @Synchronized
    fun show() {
        if (activeCount == 0) progressBar.visibility = View.VISIBLE
        activeCount++
    }

    @Synchronized
    fun hide() {
        activeCount--
        if (activeCount < 1) {
            // Clamps extra unmatched hides back to zero, so the next show displays the bar again.
            activeCount = 0
            progressBar.visibility = View.GONE
        }
    }
}
