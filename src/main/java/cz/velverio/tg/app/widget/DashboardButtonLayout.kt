/*
 * A RelativeLayout that wraps a given DashboardButton so it fills the parent, plus a notification
 * badge TextView. The badge is created and added on top only when it is first read.
 */
package cz.velverio.tg.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat

import cz.velverio.tg.app.R

class DashboardButtonLayout @JvmOverloads constructor(
        val button: DashboardButton,
        context: Context,
        attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    init {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(this.button)
    }

    /**
     * The first access adds the badge as a hidden view, and callers must set its visibility and
     * text themselves.
     */
    val notification: TextView by lazy { createNotification() }

    private fun createNotification() : TextView {
        val m = resources.displayMetrics
        // The badge is 40 dp square: at 320 dpi, 320 / 160 * 40 = 80 px. Its elevation of 50
        // against the button's 1 keeps it drawn above the button.
        val n = (m.densityDpi / 160.0f * 40.0f).toInt()
        val notification = TextView(context)
        notification.layoutParams = LinearLayout.LayoutParams(n, n)
        ViewCompat.setElevation(notification, 50.0f)
        notification.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.notification_badge_background, context.theme))
        notification.gravity = Gravity.CENTER
        notification.visibility = View.GONE
        notification.setSingleLine()
        addView(notification)
        return notification
    }
}
