package cz.velverio.tg.app.main

import android.view.KeyEvent
import androidx.fragment.app.Fragment
import cz.velverio.tg.app.main.font.FontFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round

/**
 * Routes hardware key events to font scaling and triggers [FontFragment] display.
 */
class MainActivityFontButtonDispatcher(
    private var fontScale: MutableStateFlow<Float>,
) {

    /**
     * If [event] is one of the font keys, adjusts [fontScale] and shows [FontFragment].
     * Returns `true` if the event was consumed, `false` otherwise.
     */
    fun dispatchKeyEvent(
        event: KeyEvent,
        currentFragment: Fragment?,
        changeFragment: (Fragment?, String, Boolean, () -> Unit) -> Unit,
    ): Boolean {
        when (event.keyCode) {
            // keys that make the font smaller, acted on when pressed
            178, 1082 -> {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    fontScale.value = clampScale(fontScale.value, -0.1f)
                    showFontFragment(currentFragment, changeFragment)
                    return true
                }
            }

            // keys that make the font bigger, acted on when released
            177, 1083 -> {
                if (event.action == KeyEvent.ACTION_UP) {
                    fontScale.value = clampScale(fontScale.value, 0.1f)
                    showFontFragment(currentFragment, changeFragment)
                    return true
                }
            }
        }
        // Other keys, and the half of a font key press that is not acted on, are left for the
        // caller.
        return false
    }

    private fun showFontFragment(
        currentFragment: Fragment?,
        changeFragment: (Fragment?, String, Boolean, () -> Unit) -> Unit,
    ) {
        // Skips the change when the font screen already shows. A null current fragment is unequal
        // to the name, so the screen is opened.
        if (currentFragment?.tag != FontFragment::class.java.simpleName) {
            changeFragment(
                FontFragment(),
                FontFragment::class.java.simpleName,
                true,
            ) {}
        }
    }

    companion object {
        /**
         * Adds [delta] to [value], rounds to one decimal place, and clamps to `[1.0, 1.5]`.
         */
        fun clampScale(value: Float, delta: Float): Float {
            // Rounding to tenths keeps repeated 0.1 steps from drifting, e.g. 1.2 + 0.1 gives 1.3,
            // not 1.3000001.
            val rounded = round((value + delta) * 10f) / 10f
            // Example: 1.5 plus 0.1 rounds to 1.6 and is held at 1.5; 1.04 minus 0.1 rounds to 0.9
            // and is raised to 1.0.
            return max(1.0f, min(1.5f, rounded))
        }
    }
}
