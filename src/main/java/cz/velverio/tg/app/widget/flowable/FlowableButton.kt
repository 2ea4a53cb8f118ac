/*
 * Shows a round icon button in a floating overlay window above other apps, and lets the user drag
 * it and tap it. The constructor inflates the view, places it at the bottom right corner and wires
 * up its listeners, but nothing is visible until show adds the view to the window manager.
 * Dragging writes new coordinates into the shared layoutParams and pushes them to the window. A
 * tap hands the close function to the caller's handler, so the handler decides whether to dismiss.
 */
package cz.velverio.tg.app.widget.flowable

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.imageview.ShapeableImageView
import cz.velverio.tg.app.R
import cz.velverio.tg.app.ThemeParams
import cz.velverio.tg.common.prefs.Preferences

class FlowableButton(private val context: Context, private val preferences: Preferences) {

    companion object

    /**
     * Set by show and cleared by close; a tap while it is null does nothing.
     */
    private var clickListener: ((() -> Unit) -> Unit)? = null

    private val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val layoutInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Inflated with no parent, because its parent is the overlay window that show attaches it to.
     */
    private val rootView: View = layoutInflater.inflate(R.layout.flowable_button, null)

    // Overlay window drawn above other applications
    private val layoutParams = WindowManager.LayoutParams(
        0,
        0,
        0,
        0,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
        PixelFormat.TRANSLUCENT
    )

    // Sizes the button in dp and places it at the bottom right corner of the display
    private fun applySizeAndPosition(layoutParams: WindowManager.LayoutParams, width: Int, height: Int) {
        val displayMetrics = getDisplayMetrics()

        // TOP or START makes x and y offsets from the top left corner, so the arithmetic below
        // measures from there.
        layoutParams.gravity = Gravity.TOP or Gravity.START
        layoutParams.width = (width * displayMetrics.density).toInt()
        layoutParams.height = (height * displayMetrics.density).toInt()
        // For a 1080 px wide screen at density 2.625, a 96 dp button is 252 px and x is 1080 - 252
        // - 10 = 818, leaving a 10 px margin on the right.
        layoutParams.x = displayMetrics.widthPixels - layoutParams.width - 10
        // On a 2000 px tall screen the same button gets y = 2000 - 252 - 30 = 1718, leaving a 30
        // px margin at the bottom.
        layoutParams.y = displayMetrics.heightPixels - layoutParams.height - 30
    }

    private fun getDisplayMetrics(): DisplayMetrics {
        val displayMetrics = DisplayMetrics()
        windowManager.getDefaultDisplay().getMetrics(displayMetrics)
        return displayMetrics
    }

    /**
     * Placed after the property initializers so that windowManager, rootView and layoutParams
     * already exist when these run.
     */
    init {
        initPosition()
        initViews()
    }

    private fun initViews() {
        rootView.apply {
            this.setOnClickListener {
                // Passes close so the handler can dismiss the button, for example after starting
                // its action.
                clickListener?.invoke(::close)
            }

            // The first lambda reads layoutParams at call time, so a drag always starts from the
            // button's current position; updatePosition writes the result back.
            makeDraggable(
                { Point(this@FlowableButton.layoutParams.x, this@FlowableButton.layoutParams.y) },
                ::updatePosition
            )
        }

        // The icon follows the theme preference at construction time only, and the !! fails if the
        // layout lacks this id.
        rootView.findViewById<ShapeableImageView>(R.id.flowable_button_icon)!!.apply {
            val icon = ThemeParams.getIconResource(preferences.theme)
            this.setImageDrawable(AppCompatResources.getDrawable(this@FlowableButton.context, icon))
        }
    }

    private fun initPosition() {
        applySizeAndPosition(layoutParams, 96, 96)
    }

    private fun updatePosition(x: Int, y: Int) {
        layoutParams.x = x
        layoutParams.y = y
        // Moves the window at once, so it works only while the view is attached between show and
        // close.
        updateLayout()
    }

    private fun updateLayout() {
        windowManager.updateViewLayout(rootView, layoutParams)
    }

    /**
     * The parent check lets close run twice, or before any show, without removeView failing on a
     * detached view.
     */
    fun close() {
        clickListener = null
        if (rootView.parent != null) {
            windowManager.removeView(rootView)
        }
    }

    /**
     * addView fails if the view is already attached, so callers must call close before showing
     * again; FlowableButtonManager does this.
     */
    fun show(onClick: ((() -> Unit) -> Unit)) {
        clickListener = onClick
        windowManager.addView(rootView, layoutParams)
    }


}
