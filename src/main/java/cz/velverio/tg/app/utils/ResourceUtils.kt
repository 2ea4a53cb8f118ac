package cz.velverio.tg.app.utils

import android.content.Context

object ResourceUtils {
    /**
     * Height in pixels of the system status bar, 0 when the platform doesn't define it.
     */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }
}
